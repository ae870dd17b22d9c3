package com.zennetec.storage;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import org.apache.commons.io.FileUtils;

/**
 * The SDK's file storage: files in the app's private storage, by namespace and key, encrypted with
 * AES-GCM under a key of the device key store. A file holds its IV, then the ciphertext with its tag.
 */
public class Storage {
  private static final String KEY_ALIAS = "storage";
  private static final String TRANSFORMATION = "AES/GCM/NoPadding";
  private static final int IV_LENGTH = 12;
  private static final int TAG_LENGTH = 16;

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
    return Math.max(0, file(namespace, key).length() - IV_LENGTH - TAG_LENGTH);
  }

  /** The file decrypted; a file that fails its tag (changed, or of another key) can't be read. */
  public InputStream getReadableStream(String namespace, String key) throws IOException {
    byte[] stored = FileUtils.readFileToByteArray(file(namespace, key));
    try {
      Cipher cipher = Cipher.getInstance(TRANSFORMATION);
      cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(TAG_LENGTH * 8, stored, 0, IV_LENGTH));
      return new ByteArrayInputStream(cipher.doFinal(stored, IV_LENGTH, stored.length - IV_LENGTH));
    } catch (GeneralSecurityException | IndexOutOfBoundsException e) {
      throw new IOException("The stored file can't be decrypted", e);
    }
  }

  /**
   * Opens the file for writing, creating it and its namespace folder; what is written is encrypted
   * into the file when the stream is closed.
   */
  public OutputStream getWritableStream(String namespace, String key) throws FileNotFoundException {
    File file = file(namespace, key);
    file.getParentFile().mkdirs();
    timestamp = System.currentTimeMillis();
    return new ByteArrayOutputStream() {
      @Override
      public void close() throws IOException {
        try {
          Cipher cipher = Cipher.getInstance(TRANSFORMATION);
          cipher.init(Cipher.ENCRYPT_MODE, key());
          byte[] iv = Arrays.copyOf(cipher.getIV(), IV_LENGTH);
          FileUtils.writeByteArrayToFile(file, iv);
          FileUtils.writeByteArrayToFile(file, cipher.doFinal(toByteArray()), true);
        } catch (GeneralSecurityException e) {
          throw new IOException("The file can't be encrypted", e);
        }
      }
    };
  }

  /** The storage key of the device key store, made on first use. */
  private static SecretKey key() throws GeneralSecurityException, IOException {
    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
    keyStore.load(null);
    if (keyStore.containsAlias(KEY_ALIAS)) {
      return (SecretKey) keyStore.getKey(KEY_ALIAS, null);
    }
    KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
    generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS,
        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
        .build());
    return generator.generateKey();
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
