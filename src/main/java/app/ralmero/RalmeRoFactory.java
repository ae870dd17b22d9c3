/*
 * Fluent builder for RalmeRoComponent: e() makes an empty factory, each setter stores its argument
 * and returns the same factory, and build constructs the component from the context, instance id
 * and crash reporter held at that moment.
 */
package app.ralmero;

import android.content.Context;
import app.crash.CrashReporter;
import g9.CryptoKeys;
import java.io.File;

/** Builder of the RalmeRoComponent: e() starts one, then context, keys, instance id, crash reporter and files dir. */
public final class RalmeRoFactory {
  private Context context;
  private CryptoKeys cryptoKeys;
  private String instanceId;
  private CrashReporter crashReporter;
  private File filesDir;

  /**
   * Private, so e() is the only way to obtain a factory.
   */
  private RalmeRoFactory() {
  }

  public static RalmeRoFactory e() {
    return new RalmeRoFactory();
  }

  public RalmeRoFactory b(Context context) {
    this.context = context;
    return this;
  }

  public RalmeRoFactory a(CryptoKeys cryptoKeys) {
    this.cryptoKeys = cryptoKeys;
    return this;
  }

  public RalmeRoFactory e(String instanceId) {
    this.instanceId = instanceId;
    return this;
  }

  public RalmeRoFactory c(CrashReporter crashReporter) {
    this.crashReporter = crashReporter;
    return this;
  }

  public RalmeRoFactory d(File filesDir) {
    this.filesDir = filesDir;
    return this;
  }

  /**
   * b must be called before this, because the component's constructor calls getApplicationContext
   * on the context and a null one throws; an unset instance id or crash reporter is passed on as
   * null.
   */
  public RalmeRoComponent build() {
    return new RalmeRoComponent(context, instanceId, crashReporter);
  }
}
