/*
 * Checks that the key hasher returns a Base64 HMAC-SHA256 of the device id under the key kept in a
 * key store, that a second call returns the same value, and that nothing is logged along the way.
 */
package app.ralmero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import app.crash.CrashReporter;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import org.junit.Test;

public class RalmeRoKeyHasherTest {
  private static final String ALIAS = "ServiceNow Secure DB";

  /**
   * Builds the hasher with real JCA algorithms and a Base64 lambda. The reporter adds each log
   * message to the list and ignores exceptions, so a test can assert that nothing was logged.
   */
  private static RalmeRoKeyHasher hasher(KeyStore store, String id, List<String> log) throws Exception {
    CrashReporter reporter = new CrashReporter() {
      @Override public void log(String message) { log.add(message); }
      @Override public void recordException(Throwable throwable) { }
    };
    return new RalmeRoKeyHasher(store, KeyGenerator.getInstance("HmacSHA256"), Mac.getInstance("HmacSHA256"),
        id, SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1"), data -> Base64.getEncoder().encodeToString(data), reporter);
  }

  /**
   * An in-memory PKCS12 store; load(null, null) initialises it empty, which a KeyStore needs
   * before setEntry. The entry's password is the device id, so the key is read back with that id
   * as the password.
   */
  private static KeyStore storeWithKey() throws Exception {
    KeyStore store = KeyStore.getInstance("PKCS12");
    store.load(null, null);
    SecretKey key = KeyGenerator.getInstance("HmacSHA256").generateKey();
    store.setEntry(ALIAS, new KeyStore.SecretKeyEntry(key), new KeyStore.PasswordProtection("device-1".toCharArray()));
    return store;
  }

  @Test
  public void derivesAStableHmacOfTheDeviceIdUnderTheStoredKey() throws Exception {
    KeyStore store = storeWithKey();
    List<String> log = new ArrayList<>();
    RalmeRoKeyHasher hasher = hasher(store, "device-1", log);
    String first = hasher.deriveHashedKey();
    assertEquals(first, hasher.deriveHashedKey());
    Mac mac = Mac.getInstance("HmacSHA256");
    mac.init(store.getKey(ALIAS, "device-1".toCharArray()));
    // The expected value is computed independently: the key read with the device id as its
    // password, the HMAC of the id's UTF-8 bytes, then Base64.
    assertEquals(Base64.getEncoder().encodeToString(mac.doFinal("device-1".getBytes("UTF-8"))), first);
    assertEquals(0, log.size());
  }
}
