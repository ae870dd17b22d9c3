package testsupport;

import android.app.Application;
import app.crash.CrashReporter;
import be.FilterDetailFragment;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.zennetec.sdk.ServiceNowSdk;
import stubs.browser.StubBrowser;

/** Starts the SDK as the host app does, with the device pieces a JVM lacks put in place. */
public final class SdkHost {
  private SdkHost() {
  }

  public static ServiceNowSdk start(Application app) {
    StubBrowser.install(app);
    if (FirebaseApp.getApps(app).isEmpty()) {
      FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1000000000:android:0123456789abcdef")
          .setApiKey("AIzaSyA0123456789abcdefghijklmnopqrstuv").setProjectId("skynow-test").build());
    }
    CrashReporter crashReporter = new CrashReporter() {
      @Override public void log(String message) { }
      @Override public void recordException(Throwable throwable) { }
    };
    ServiceNowSdk.init(app, new FilterDetailFragment(null, null, FirebaseApp.getInstance(), crashReporter, null,
        (context, intent) -> { }, null));
    return ServiceNowSdk.getInstance();
  }
}
