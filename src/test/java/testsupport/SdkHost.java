package testsupport;

import android.app.Application;
import com.zennetec.sdk.ServiceNowSdk;
import stubs.browser.StubBrowser;

/** The SDK as the app (SkyNowApp, from the manifest) started it, with the stand-in browser installed. */
public final class SdkHost {
  private SdkHost() {
  }

  public static ServiceNowSdk start(Application app) {
    StubBrowser.install(app);
    return ServiceNowSdk.getInstance();
  }
}
