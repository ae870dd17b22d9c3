/*
 * Helpers that name files in a directory, read a display name from a content Uri, and copy a
 * stream into a file through an RxJava Single. A name defaults to the current time formatted as
 * yyyyMMddHHmmss, with an optional extension. createFile only builds the File object and never
 * touches the disk. saveStreamAsync defers the copy until subscription and then emits the written
 * file.
 */
package com.zennetec.mobilesky.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.apache.commons.io.IOUtils;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import rf.ErrorLogger;

public class FileUtils {
  /**
   * The fixed US locale keeps the digits ASCII whatever the device language.
   */
  private static DateFormat timestampFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

  public static Single<File> saveStreamAsync(InputStream stream, String fileName, File dir) {
    // Nothing is written until the Single is subscribed, and the copy runs on the subscribing
    // thread.
    return Single.create((emitter) -> writeStreamToFile(fileName, dir, stream, emitter));
  }

  public static File createTimestampedFile(File dir) {
    return createFile(timestampFormat.format(new Date()), null, dir);
  }

  public static File createFileWithExtension(File dir, String extension) {
    return createFile(timestampFormat.format(new Date()),  extension, dir);
  }

  /**
   * A null filename falls back to the timestamp, and a null extension adds no dot. For example,
   * ("scan", "pdf") gives scan.pdf.
   */
  public static File createFile(String filename, String extension, File dir) {
    if (filename == null) {
      filename = timestampFormat.format(new Date());
    }

    if (extension != null) {
      filename += "." + extension;
    }

    return new File(dir, filename);
  }

  public static File createFileForMimeType(File dir, String mimeType) {
    // MimeTypeMap returns null for an unmapped type, and the file then gets no extension.
    return createFileWithExtension(dir, MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType));
  }

  public static String getFileName(Uri uri, ContentResolver resolver) {
    String name = getDisplayName(uri, resolver);
    if (name == null) {
      name = getFileNameFromPath(uri);
    }
    return name;
  }

  private static String getFileNameFromPath(Uri uri) {
    if (uri == null) {
      return null;
    }

    String path = uri.getPath();
    if (path != null && path.contains("/")) {
      int cutoff = path.lastIndexOf('/');
      return path.substring(cutoff + 1);
    }

    return null;
  }

  private static String getDisplayName(Uri uri, ContentResolver resolver) {
    if (uri == null) {
      return null;
    }

    boolean isContentUri = uri.getScheme() != null && uri.getScheme().equals("content");
    if (!isContentUri) {
      return null;
    }

    try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
      if (cursor != null && cursor.moveToFirst()) {
        int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        if (columnIndex >= 0) {
          return cursor.getString(columnIndex);
        }
      }
    } catch (SecurityException e) {
      // A provider that refuses access is reported, and the Uri is treated as having no display
      // name.
      ErrorLogger.report(e);
    }
    return null;
  }

  private static void writeStreamToFile(String fileName, File dir, InputStream stream, SingleEmitter emitter) throws Throwable {
    File file = createFile(fileName, null, dir);

    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
      // requireNonNull turns a null stream into a NullPointerException, which Single.create
      // delivers as an error. The output stream is closed before success is emitted.
      IOUtils.copy(Objects.requireNonNull(stream), fileOutputStream);
    }
    emitter.onSuccess(file);
  }
}
