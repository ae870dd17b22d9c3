/*
 * Reads a content URI's display name and MIME type through the ContentResolver. queryFileInfo does
 * the lookup, and the two static getters each run their own query and keep one value from the
 * result.
 */
package com.zennetec.mobilesky.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import rf.ErrorLogger;

public class UriFileInfo {
  public static String getFileName(Context context, Uri uri) {
    String uriLastPathSegment = uri.getLastPathSegment();

    FileInfo fileInfo = queryFileInfo(context, uri);
    // Falls back to the URI's last path segment when the query fails or returns no row. When the
    // display-name column is absent, the name is an empty string, and that empty string is
    // returned as it is.
    if (fileInfo == null) return uriLastPathSegment;

    return fileInfo.name != null ? fileInfo.name : uriLastPathSegment;
  }

  public static class FileInfo {
    public final String name;
    public final String mimeType;

    FileInfo(String name, String mimeType, long size) {
      this.name = name;
      this.mimeType = mimeType;
    }
  }

  public static FileInfo queryFileInfo(Context context, Uri uri) {
    // The type is read before the query, but it is returned only when the cursor has a first row.
    String mimeType = context.getContentResolver().getType(uri);

    try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null, null)) {
      if (cursor != null && cursor.moveToFirst()) {
        String name = "";
        int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        if (nameIndex >= 0) {
          name = cursor.getString(nameIndex);
        }
        long size = 0;
        final int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
        final String sizeStr = cursor.isNull(sizeIndex) ? null : cursor.getString(sizeIndex);
        if (sizeStr != null) {
          size = Long.valueOf(sizeStr);
        }
        return new FileInfo(name, mimeType, size);
      }
    } catch (SecurityException e){
      ErrorLogger.log(e);
    }
    return null;
  }

  public static String getMimeType(Context context, Uri uri) {
    FileInfo fileInfo = queryFileInfo(context, uri);
    if (fileInfo == null) return null;
    return fileInfo.mimeType;
  }
}
