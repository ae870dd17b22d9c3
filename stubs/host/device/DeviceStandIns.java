/*
 * Puts the device facilities a JVM lacks in place before Robolectric starts the app, as they are on
 * a device before any app runs: the Android Keystore (see AndroidKeyStoreProvider).
 */
package stubs.device;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import stubs.keystore.AndroidKeyStoreProvider;

public final class DeviceStandIns implements TestEnvironmentLifecyclePlugin {
  @Override
  public void onSetupApplicationState() {
    AndroidKeyStoreProvider.install();
  }
}
