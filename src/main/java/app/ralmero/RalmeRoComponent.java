/*
 * Holds the secure-store objects shared through one component: a DatabaseBuilder over the
 * application context and a SessionManager, both made at construction, and a RalmeRoKeyHasher made
 * only on the first call to getKeyHasher. The constructor is package-private, so code outside the
 * package obtains one through RalmeRoFactory.build.
 */
package app.ralmero;

import android.content.Context;
import android.util.Base64;
import app.crash.CrashReporter;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import javax.crypto.SecretKeyFactory;

/** The secure-store pieces of the SDK, built once by RalmeRoFactory. */
public final class RalmeRoComponent {
  private final String instanceId;
  private final CrashReporter crashReporter;
  private final DatabaseBuilder databaseBuilder;
  private final SessionManager sessionManager = new SessionManager();
  private RalmeRoKeyHasher keyHasher;

  RalmeRoComponent(Context context, String instanceId, CrashReporter crashReporter) {
    this.instanceId = instanceId;
    this.crashReporter = crashReporter;
    // The application context is kept rather than the one passed in, so the builder does not hold
    // on to an Activity handed to the constructor.
    this.databaseBuilder = new DatabaseBuilder(context.getApplicationContext());
  }

  public DatabaseBuilder getDatabaseBuilder() {
    return databaseBuilder;
  }

  public SessionManager getSessionManager() {
    return sessionManager;
  }

  /** The hasher of the secure database key, over the device key store; built on first use. */
  public synchronized RalmeRoKeyHasher getKeyHasher() {
    // Together with synchronized, this null check means concurrent first callers build only one
    // hasher; after a GeneralSecurityException the field stays null and the next call tries again.
    if (keyHasher == null) {
      KeyStoreProvider provider = new KeyStoreProvider();
      try {
        KeyStore keyStore = provider.loadKeyStore();
        // The HMAC key factory comes from the key store's own provider, and the encoder gives
        // single-line Base64 because of NO_WRAP.
        keyHasher = new RalmeRoKeyHasher(keyStore,
            provider.createHmacKeyGenerator(provider.createDbKeySpec()),
            provider.createMac(),
            instanceId,
            SecretKeyFactory.getInstance("HmacSHA256", keyStore.getProvider()),
            data -> Base64.encodeToString(data, Base64.NO_WRAP),
            crashReporter);
      } catch (GeneralSecurityException e) {
        throw new IllegalStateException("The device key store is not available", e);
      }
    }
    return keyHasher;
  }
}
