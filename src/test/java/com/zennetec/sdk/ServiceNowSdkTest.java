/*
 * Robolectric tests of the ServiceNowSdk API against one stub instance server shared by the whole
 * class. Each test gets an SDK from SdkHost, switches it to a newly named environment of that
 * server and signs out if needed. signIn runs SSOLoginActivity with the stub browser until it
 * finishes, and freshToken waits for fetchToken to emit. Tests cover environment changes, pre-auth
 * data, sign-in success and refusal, logout, collection-policy flags and deep-link dispatch, and
 * use RecordingListener to hear SDK events.
 */
package com.zennetec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.security.NetworkSecurityPolicy;
import com.zennetec.sdk.auth.SSOLoginActivity;
import com.zennetec.sdk.rest.responces.PreAuthResponse;
import io.reactivex.rxjava3.observers.TestObserver;
import java.util.ArrayList;
import java.util.List;
import net.openid.appauth.AuthorizationException;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import stubs.browser.StubBrowser;
import stubs.instance.InstanceServer;
import testsupport.SdkHost;
import testsupport.UserSteps;

@RunWith(RobolectricTestRunner.class)
public class ServiceNowSdkTest {
  private static InstanceServer server;
  /**
   * Counter behind the environment names; it is static so it keeps rising from one test to the
   * next.
   */
  private static int environments;
  private ServiceNowSdk sdk;

  @BeforeClass
  public static void startServer() throws Exception {
    server = InstanceServer.start();
  }

  @AfterClass
  public static void stopServer() {
    server.stop();
  }

  @Before
  public void setUp() throws Exception {
    sdk = SdkHost.start(RuntimeEnvironment.getApplication());
    // A new name each time gives each test a fresh environment of the same instance.
    sdk.changeEnvironment(server.getUrl() + "/", "Stub " + ++environments, EnvironmentSettings.defaultSettings(),
        false, false);
    // Each test starts signed out, whatever an earlier test left behind.
    if (sdk.isAuthenticated()) {
      sdk.logout();
    }
  }

  /** Runs SSOLoginActivity to its end, signing in through the browser with the given password. */
  private Activity signIn(String userName, String password) throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SSOLoginActivity.class).putExtra("force_login", true);
    ActivityController<SSOLoginActivity> login = Robolectric.buildActivity(SSOLoginActivity.class, intent).setup();
    StubBrowser.signIn(login.get(), userName, password);
    // Polls at most 200 times every 20 ms, about four seconds in all; the sleep gives the server
    // and browser threads time to answer, and idling the looper lets the activity handle their
    // results.
    for (int i = 0; i < 200 && !login.get().isFinishing(); i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper();
    }
    return login.get();
  }

  /** A fresh token: the SDK refreshes it, and AppAuth answers on the main looper. */
  private String freshToken() throws Exception {
    TestObserver<String> token = sdk.fetchToken().test();
    // The token arrives asynchronously, so the observer is polled until it holds a value.
    UserSteps.await(() -> !token.values().isEmpty());
    return token.values().get(0);
  }

  @Test
  public void changeEnvironmentDropsTheTrailingSlashAndTellsListeners() {
    List<Boolean> states = new ArrayList<>();
    sdk.addListener(new RecordingListener() {
      @Override public void onStateChanged(boolean isOffline) { states.add(isOffline); }
    });
    // The stored host loses its trailing slash, the new name is kept, and listeners hear one state
    // change with isOffline false.
    sdk.changeEnvironment(server.getUrl() + "/", "Other name", EnvironmentSettings.defaultSettings(), false, false);
    assertEquals(server.getUrl(), sdk.getEnvironmentHost());
    assertEquals("Other name", sdk.getEnvironmentName());
    assertEquals(List.of(false), states);
    assertTrue(sdk.isInitialized());
    // The same instance again, its URL as entered: nothing changes and listeners hear nothing.
    sdk.changeEnvironment(server.getUrl() + "/", "Other name", EnvironmentSettings.defaultSettings(), false, false);
    assertEquals(List.of(false), states);
  }

  @Test
  public void preAuthComesFromTheInstance() {
    // blockingGet waits for the pre-auth request to the stub server to return.
    PreAuthResponse preAuth = sdk.fetchPreAuth(server.getUrl()).blockingGet();
    assertEquals("2.0.0", preAuth.getAndroid().getMinVersion());
    assertFalse(preAuth.getForceLocalLogin());
  }

  @Test
  public void aKnownUserGetsATokenAndTheUserName() throws Exception {
    Activity login = signIn("abel.tuter", "tuter-pass");
    // A correct password finishes the login with RESULT_OK, leaves the SDK authenticated and lets
    // it fetch both a token and the user name.
    assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    assertTrue(sdk.isAuthenticated());
    assertNotNull(freshToken());
    assertEquals("abel.tuter", sdk.fetchUserName().blockingGet());
    assertEquals("abel.tuter", sdk.getUserName());
  }

  @Test
  public void aWrongPasswordIsRefused() throws Exception {
    Activity login = signIn("abel.tuter", "wrong");
    assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
    // A refused sign-in finishes cancelled and carries an AppAuth AuthorizationException under
    // key_error_code, whose error is access_denied.
    AuthorizationException error = (AuthorizationException) shadowOf(login).getResultIntent()
        .getSerializableExtra("key_error_code");
    assertEquals("access_denied", error.error);
    assertFalse(sdk.isAuthenticated());
  }

  @Test
  public void anInstanceOverHttpIsNotSignedInWhereCleartextIsNotPermitted() throws Exception {
    // The stub server is reached over plain HTTP, so with cleartext forbidden the sign-in cannot
    // complete; the finally block restores the policy for the tests that follow.
    NetworkSecurityPolicy.getInstance().setCleartextTrafficPermitted(false);
    try {
      Activity login = signIn("abel.tuter", "tuter-pass");
      assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
      assertFalse(sdk.isAuthenticated());
    } finally {
      NetworkSecurityPolicy.getInstance().setCleartextTrafficPermitted(true);
    }
  }

  @Test
  public void logoutClearsTheSessionAndTellsListeners() throws Exception {
    signIn("beth.anglin", "anglin-pass");
    String token = freshToken();
    List<String> logouts = new ArrayList<>();
    sdk.addListener(new RecordingListener() {
      // Records the message and wasLoggedOut together so that both arguments are checked as one
      // string.
      @Override public void onLogout(String message, boolean wasLoggedOut, String js, String id, String value) {
        logouts.add(message + "/" + wasLoggedOut);
      }
    });
    sdk.logoutWithMessage("bye");
    // logoutWithMessage tells listeners once, here with wasLoggedOut false.
    assertEquals(List.of("bye/false"), logouts);
    assertFalse(sdk.isAuthenticated());
    assertNull(sdk.getUserName());
    okhttp3.Request request = new okhttp3.Request.Builder().url(server.getUrl() + "/api/session/user")
        .header("Authorization", "Bearer " + token).build();
    int code = 0;
    // The server may take a moment to revoke the token, so the old token is retried every 20 ms,
    // at most 100 times, until the server answers 401.
    for (int i = 0; i < 100 && code != 401; i++) {
      Thread.sleep(20);
      try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
        code = response.code();
      }
    }
    assertEquals(401, code);
  }

  @Test
  public void collectionPolicyDecidesWhatIsBlocked() {
    sdk.setCollectionPolicy(new pe.DeviceToken() {
      @Override public boolean isCameraCollectionBlocked() { return true; }
      @Override public boolean isMicrophoneCollectionBlocked() { return false; }
      @Override public boolean isFileCollectionBlocked() { return false; }
      @Override public boolean isGalleryCollectionBlocked() { return true; }
      @Override public boolean isLocationCollectionBlocked() { return false; }
      @Override public boolean isPhotoCollectionBlocked() { return true; }
    });
    // Photo, gallery, file and location follow the policy flags of the same name, while analytics
    // and audio read false.
    assertTrue(sdk.isPhotoBlocked());
    assertFalse(sdk.isFileBlocked());
    assertTrue(sdk.isGalleryBlocked());
    assertFalse(sdk.isLocationBlocked());
    assertFalse(sdk.isAnalyticsBlocked());
    assertFalse(sdk.isAudioBlocked());
  }

  @Test
  public void theFirstListenerThatHandlesADeepLinkWins() {
    // The app's own handler was added at start; it takes every link before later listeners.
    List<String> offered = new ArrayList<>();
    sdk.addListener(new RecordingListener() {
      @Override public boolean onDeepLink(android.net.Uri url, android.content.Context context) {
        offered.add("later");
        return true;
      }
    });
    // onDeepLink returns true because an earlier listener took the link, so the later listener is
    // never offered it.
    assertTrue(sdk.onDeepLink(android.net.Uri.parse("https://example.invalid/x"), RuntimeEnvironment.getApplication()));
    assertEquals(List.of(), offered);
  }

  /** A listener that does nothing unless a test overrides a method. */
  static class RecordingListener implements be.SyncCallback {
    /**
     * Every callback does nothing and onDeepLink declines, so a test overrides only the event it
     * records.
     */
    @Override public void onStateChanged(boolean isOffline) { }
    @Override public void onReset() { }
    @Override public io.reactivex.rxjava3.core.Completable syncAll(boolean force) {
      return io.reactivex.rxjava3.core.Completable.complete();
    }
    @Override public void onSessionEnd() { }
    @Override public void onLogout(String message, boolean wasLoggedOut, String js, String id, String value) { }
    @Override public void onStart() { }
    @Override public boolean onDeepLink(android.net.Uri url, android.content.Context context) { return false; }
  }
}
