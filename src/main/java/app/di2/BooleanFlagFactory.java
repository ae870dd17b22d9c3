/*
 * Holds only a static helper that returns the module's isSdkReady answer for a given
 * ServiceNowSdk.
 */
package app.di2;

import com.zennetec.sdk.ServiceNowSdk;

import dagger.internal.Factory;

public abstract class BooleanFlagFactory implements Factory<Boolean> {
  public static boolean provideBooleanFlag(AppModule instance, ServiceNowSdk sdk) {
    return instance.isSdkReady(sdk);
  }
}
