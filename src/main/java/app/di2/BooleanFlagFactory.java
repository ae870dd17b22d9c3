package app.di2;

import com.zennetec.sdk.SdkCore;

import dagger.internal.Factory;

public abstract class BooleanFlagFactory implements Factory<Boolean> {
  /**
   * Reads isSdkReady on every call, and the result is never stored.
   */
  public static boolean provideBooleanFlag(AppModule instance, SdkCore sdk) {
    return instance.isSdkReady(sdk);
  }
}
