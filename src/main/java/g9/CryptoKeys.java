package g9;

import javax.crypto.SecretKey;

/** The key set the SDK's secure stores encrypt with. */
public final class CryptoKeys {
  private final SecretKey storageKey;

  CryptoKeys(SecretKey storageKey) {
    this.storageKey = storageKey;
  }
}
