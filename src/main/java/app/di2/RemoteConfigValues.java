/*
 * Static helpers that hand out SDK-held objects, a fresh CompositeDisposable, the I/O scheduler,
 * and two Single<String> streams. The two streams read the token and the id from the result of
 * FirebaseTokenProvider.getToken2.
 */
package app.di2;

import com.zennetec.mobilesky.utils.FirebaseTokenProvider;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.properties.ServerPropertiesStore;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.ralmero.SessionManager;

public abstract class RemoteConfigValues {
  /**
   * Reaches the ServiceNowSdk singleton on every call and returns its session manager, with no
   * caching here.
   */
  static SessionManager provideSdkWorker() {
    return ServiceNowSdk.getInstance().getSessionManager();
  }

  static CompositeDisposable provideRequestBuilder() {
    // Each call returns a fresh CompositeDisposable, never a shared one.
    return new CompositeDisposable();
  }

  /**
   * Schedulers.io() is RxJava's shared I/O scheduler, whose thread pool grows on demand.
   */
  static Scheduler provideScheduler() {
    return Schedulers.io();
  }

  /**
   * Like the session manager, the preferences store is looked up on the SDK singleton on every
   * call.
   */
  static ServerPropertiesStore provideSdkProperties() {
    return ServiceNowSdk.getInstance().getPreferences();
  }

  // Maps each token result to its token.
  static Single<String> tokenStream(FirebaseTokenProvider repo) {
    // getToken2 runs each time this method is called, while the mapping runs only when the
    // returned Single emits after subscription.
    return repo.getToken2()
            .map(RemoteConfigValues::readToken);
  }
  /**
   * If the token field is null, RxJava 3's map rejects the null and the Single fails with a
   * NullPointerException rather than emitting null.
   */
  private static String readToken(FirebaseTokenProvider.TokenResult result) throws Throwable {
    return result.token; }

  // Maps each token result to its id.
  static Single<String> idStream(FirebaseTokenProvider repo) {
    // The id stream calls getToken2 separately from tokenStream, so using both streams means two
    // calls to it.
    return repo.getToken2()
            .map(RemoteConfigValues::readId);
  }
  /**
   * A null id makes the Single error with a NullPointerException, as for the token.
   */
  private static String readId(FirebaseTokenProvider.TokenResult result) throws Throwable {
    return result.id; }
}
