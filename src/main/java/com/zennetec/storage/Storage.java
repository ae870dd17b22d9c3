package com.zennetec.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import org.apache.commons.io.FileUtils;

/** The SDK's file storage: files in the app's private storage, by namespace and key. */
public class Storage {
  private final File root;
  private long timestamp;

  public Storage(Context context) {
    this.root = new File(context.getFilesDir(), "storage");
  }

  private File file(String namespace, String key) {
    return new File(new File(root, namespace), key);
  }

  public boolean hasFile(String namespace, String key) {
    return file(namespace, key).exists();
  }

  /** The length in bytes of the file as it reads back. */
  public long getDecryptedFileSize(String namespace, String key) {
    return file(namespace, key).length();
  }

  public InputStream getReadableStream(String namespace, String key) throws FileNotFoundException {
    return new FileInputStream(file(namespace, key));
  }

  /** Opens the file for writing, creating it and its namespace folder. */
  public OutputStream getWritableStream(String namespace, String key) throws FileNotFoundException {
    File file = file(namespace, key);
    file.getParentFile().mkdirs();
    timestamp = System.currentTimeMillis();
    return new FileOutputStream(file);
  }

  /** Whether any of the namespaces holds files. */
  public boolean containsAny(String... namespaces) {
    for (String namespace : namespaces) {
      String[] files = new File(root, namespace).list();
      if (files != null && files.length > 0) {
        return true;
      }
    }
    return false;
  }

  /** Deletes the namespace with all its files. */
  public void remove(String namespace) {
    FileUtils.deleteQuietly(new File(root, namespace));
  }

  /** When a file was last opened for writing here, in epoch millis; 0 before the first. */
  public long getTimestamp() {
    return timestamp;
  }
}
