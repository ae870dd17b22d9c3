package com.zennetec.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import com.github.barteksc.pdfviewer.source.DocumentSource;
import com.github.barteksc.pdfviewer.source.FileSource;
import io.reactivex.rxjava3.core.Completable;
import org.apache.commons.io.IOUtils;

/**
 * The app's file vault: files kept in the app's private storage, named by path segments under the
 * vault folder (for example {"downloaded_pdf", "key.jpg"}).
 */
public class FileVault {
  private final File root;

  public FileVault(Context context) {
    this.root = new File(context.getFilesDir(), "vault");
  }

  private File resolve(String... path) {
    File file = root;
    for (String segment : path) {
      file = new File(file, segment);
    }
    return file;
  }

  /** The vault file at the path; throws when there is none. */
  public File getFile(String... path) throws FileNotFoundException {
    File file = resolve(path);
    if (!file.exists()) {
      throw new FileNotFoundException(file.getPath());
    }
    return file;
  }

  public FileInputStream openStream(String... path) throws FileNotFoundException {
    return new FileInputStream(getFile(path));
  }

  public FileInputStream openInputStream(String... path) throws FileNotFoundException {
    return openStream(path);
  }

  /** Opens the vault file at the path for writing, creating it and its folders. */
  public FileOutputStream openOutputStream(String... path) throws FileNotFoundException {
    File file = resolve(path);
    file.getParentFile().mkdirs();
    return new FileOutputStream(file);
  }

  public FileOutputStream openOutput(String... path) throws FileNotFoundException {
    return openOutputStream(path);
  }

  public DocumentSource openSource(String... path) throws FileNotFoundException {
    return new FileSource(getFile(path));
  }

  public DocumentSource getFileSource(String... path) throws FileNotFoundException {
    return openSource(path);
  }

  /** The length in bytes of the vault file at the path, 0 when there is none. */
  public long sizeOf(String... path) {
    return resolve(path).length();
  }

  public long fileLength(String... path) {
    return sizeOf(path);
  }

  /** Copies the file into the vault under its own name, in the given namespace if any. */
  public Completable secure(File file, String... namespace) {
    return Completable.fromAction(() -> {
      String[] path = new String[namespace.length + 1];
      System.arraycopy(namespace, 0, path, 0, namespace.length);
      path[namespace.length] = file.getName();
      try (InputStream in = new FileInputStream(file); OutputStream out = openOutputStream(path)) {
        IOUtils.copy(in, out);
      }
    });
  }

  public Completable importFile(File file) {
    return secure(file);
  }
}
