/*
 * Obtains the Firebase instance ID token and id as a Single. getToken2() wraps requestToken(),
 * which first checks Google Play services and fails the Single if they are unavailable. It then
 * asks FirebaseInstanceId for the result, and fetchToken() completes the emitter from the task's
 * completion listener. Subscription and observation both run on the io scheduler.
 */
package com.zennetec.mobilesky.utils;

import android.app.Application;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import timber.log.Timber;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Retrieves the Firebase instance ID token and id.
 */
public class FirebaseTokenProvider {

  private Application application;
  private FirebaseApp firebaseApp;

  public FirebaseTokenProvider(Application application, FirebaseApp firebaseApp) {
    this.application = application;
    this.firebaseApp = firebaseApp;
  }


  private boolean checkPlayServices() {
    GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
    int result = googleAPI.isGooglePlayServicesAvailable(application);
    // A problem the user can resolve posts a system notification through showErrorNotification.
    // Either way, the caller fails the token request.
    if (result != ConnectionResult.SUCCESS) {
      if(googleAPI.isUserResolvableError(result)) {
        googleAPI.showErrorNotification(application, result);
      } else {
        Timber.w( "This device is not supported.");
      }
      return false;
    }
    return true;
  }

  private static void fetchToken(SingleEmitter emitter, Task<InstanceIdResult> task) {
    try {
      // getResult() throws when the task failed, so a failed task lands in the catch and becomes
      // onError.
      String token = task.getResult().getToken();
      String id = task.getResult().getId();
      emitter.onSuccess(new TokenResult(token, id));
    } catch (Exception e) {
      Timber.w(e, "Unable to retrieve a firebase token, certain services may not function");
      // The check keeps a disposed subscription from getting the error, which RxJava would
      // otherwise send to its global error handler.
      if (!emitter.isDisposed()) {
        emitter.onError(e);
      }
    }
  }

  private void requestToken(SingleEmitter emitter) throws Throwable {
    if (!checkPlayServices()) {
      emitter.onError(new Exception("Play services not available"));
      return;
    }
    Task<InstanceIdResult> task = FirebaseInstanceId.getInstance(firebaseApp).getInstanceId();
    // The listener may run after requestToken has returned; the emitter stays pending until then.
    task.addOnCompleteListener((t) -> fetchToken(emitter, t));
  }

  public Single<TokenResult> getToken2() {
    return Single.<TokenResult>create((emitter) -> requestToken(emitter))
        .observeOn(Schedulers.io())
        .subscribeOn(Schedulers.io());
  }

  /**
   * Public mutable fields hold the token and id, both read from the same task result.
   */
  public static class TokenResult {
    public String token;
    public String id;

    public TokenResult(String token, String id) {
      this.token = token;
      this.id = id;
    }
  }
}
