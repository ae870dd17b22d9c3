package y8;

import android.content.Context;

/** Remembers the application context for the SDK's stores, before any of them is built. */
public final class Bootstrap {
  private static Context appContext;

  private Bootstrap() {
  }

  public static void d(Context context) {
    appContext = context.getApplicationContext();
  }

  public static Context getContext() {
    return appContext;
  }
}
