/*
 * Stand-in for the device's Android Keystore, which the JVM host lacks: a JCA provider named
 * "AndroidKeyStore" whose key generators keep each generated key in an in-memory key store under the
 * alias of its KeyGenParameterSpec, as the device does. Keys never count as inside secure hardware.
 */
package stubs.keystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactorySpi;

public final class AndroidKeyStoreProvider extends Provider {
  static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

  public AndroidKeyStoreProvider() {
    super("AndroidKeyStore", "1.0", "In-memory stand-in for the Android Keystore");
    put("KeyStore.AndroidKeyStore", Store.class.getName());
    put("KeyGenerator.HmacSHA256", HmacGenerator.class.getName());
    put("KeyGenerator.AES", AesGenerator.class.getName());
    put("SecretKeyFactory.HmacSHA256", Factory.class.getName());
  }

  /** Adds the provider once, after the platform's own. */
  public static void install() {
    if (Security.getProvider("AndroidKeyStore") == null) {
      Security.addProvider(new AndroidKeyStoreProvider());
    }
  }

  /** The key store over the generated keys. */
  public static final class Store extends KeyStoreSpi {
    @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
    @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
    @Override public Certificate engineGetCertificate(String alias) { return null; }
    @Override public Date engineGetCreationDate(String alias) { return null; }
    @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
    @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
    @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
    @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
    @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
    @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
    @Override public int engineSize() { return KEYS.size(); }
    @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
    @Override public boolean engineIsCertificateEntry(String alias) { return false; }
    @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
    @Override public void engineStore(OutputStream stream, char[] password) { }
    @Override public void engineLoad(InputStream stream, char[] password) { }
  }

  /** Generates a key with the platform's generator and keeps it under the spec's alias. */
  abstract static class StoringGenerator extends KeyGeneratorSpi {
    private final String algorithm;
    private String alias;

    StoringGenerator(String algorithm) {
      this.algorithm = algorithm;
    }

    @Override protected void engineInit(SecureRandom random) { }

    @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
        throws InvalidAlgorithmParameterException {
      // By name: the provider outlives each test's Android classes, so KeyGenParameterSpec may come
      // from another class loader than the one this class saw.
      try {
        alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
      } catch (ReflectiveOperationException e) {
        throw new InvalidAlgorithmParameterException("KeyGenParameterSpec required", e);
      }
    }

    @Override protected void engineInit(int keySize, SecureRandom random) { }

    @Override protected SecretKey engineGenerateKey() {
      try {
        SecretKey key = KeyGenerator.getInstance(algorithm, "SunJCE").generateKey();
        if (alias != null) {
          KEYS.put(alias, key);
        }
        return key;
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }
  }

  public static final class HmacGenerator extends StoringGenerator {
    public HmacGenerator() { super("HmacSHA256"); }
  }

  public static final class AesGenerator extends StoringGenerator {
    public AesGenerator() { super("AES"); }
  }

  /** Tells nothing about where a key lives: keys here are never in secure hardware. */
  public static final class Factory extends SecretKeyFactorySpi {
    @Override protected SecretKey engineGenerateSecret(KeySpec keySpec) throws InvalidKeySpecException {
      throw new InvalidKeySpecException("Keys are generated, not imported");
    }

    @Override protected KeySpec engineGetKeySpec(SecretKey key, Class<?> keySpec) throws InvalidKeySpecException {
      throw new InvalidKeySpecException("No key info outside a device");
    }

    @Override protected SecretKey engineTranslateKey(SecretKey key) {
      return key;
    }
  }
}
