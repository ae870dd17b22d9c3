package app.keystore;

import java.security.KeyStore;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

/** The app's access to the device key store, its key generator and cipher. */
public class KeyStoreHelper {
  private final KeyStore keyStore;
  private final KeyGenerator keyGenerator;
  private final Cipher cipher;

  public KeyStoreHelper(KeyStore keyStore, KeyGenerator keyGenerator, Cipher cipher) {
    this.keyStore = keyStore;
    this.keyGenerator = keyGenerator;
    this.cipher = cipher;
  }
}
