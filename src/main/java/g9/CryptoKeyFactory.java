package g9;

import java.security.NoSuchAlgorithmException;
import javax.crypto.KeyGenerator;

/** Makes the SDK's key set: b() gives the factory, a() a new set with a fresh AES-256 key. */
public final class CryptoKeyFactory {
  private CryptoKeyFactory() {
  }

  public static CryptoKeyFactory b() {
    return new CryptoKeyFactory();
  }

  public CryptoKeys a() {
    try {
      KeyGenerator generator = KeyGenerator.getInstance("AES");
      generator.init(256);
      return new CryptoKeys(generator.generateKey());
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
