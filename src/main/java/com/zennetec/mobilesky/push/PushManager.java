/*
 * Registers the device's Firebase token with the push registration manager at sign-in and at each
 * session start, and undoes this at logout. register asks the token provider for a token, passes
 * it to the registration call, runs the chain on an io thread and only logs the outcome.
 * prepareLogout does not run anything itself: it returns a Completable that the caller subscribes
 * to, with the unregister step first and, if requested, the token deletion after it. When the
 * provider gives no registration manager, register does nothing and prepareLogout completes at
 * once.
 */
package com.zennetec.mobilesky.push;

import android.annotation.SuppressLint;

import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zennetec.mobilesky.utils.FirebaseTokenProvider;

import javax.inject.Provider;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import timber.log.Timber;
import we.PushRegistrationManager;

/**
 * Keeps the device registered for push notifications while a user is signed in: registers the
 * Firebase token at sign-in and at each session start, unregisters it at logout.
 */
public class PushManager {
    private final Provider<PushRegistrationManager> registrationProvider;
    private final FirebaseTokenProvider tokenProvider;
    private final NotificationManagerCompat notificationManager;

    public PushManager(Provider<PushRegistrationManager> registrationProvider,
                       FirebaseTokenProvider tokenProvider,
                       NotificationManagerCompat notificationManager) {
        this.registrationProvider = registrationProvider;
        this.tokenProvider = tokenProvider;
        this.notificationManager = notificationManager;
    }

    public void onLoginCompleted() {
        register();
    }

    public void onSessionStarted() {
        register();
    }

    @SuppressLint("CheckResult")
    private void register() {
        // The provider is asked again on each call and may give null; in that case nothing is
        // registered.
        PushRegistrationManager registration = registrationProvider.get();
        if (registration == null) {
            return;
        }
        // Subscribing here starts the request. The Disposable is dropped, which is why CheckResult
        // is suppressed, so the registration cannot be cancelled and always runs to its end.
        tokenProvider.getToken2()
                .flatMapCompletable(result -> registration.register(result.token))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> Timber.d("Push registration successful"), error -> Timber.e(error, "Push registration error"));
    }

    /** Unregisters the device; with deleteInstanceId its Firebase token is dropped as well. */
    public Completable prepareLogout(boolean deleteInstanceId) {
        PushRegistrationManager registration = registrationProvider.get();
        if (registration == null) {
            return Completable.complete();
        }
        // onErrorComplete turns a failed unregister into completion, so logout goes on and the
        // token deletion still follows.
        Completable unregister = registration.unregister().onErrorComplete();
        // andThen starts the deletion only after unregister has finished. subscribeOn moves that
        // deletion off the subscribing thread.
        return deleteInstanceId
                ? unregister.andThen(Completable.fromAction(() -> FirebaseInstanceId.getInstance().deleteInstanceId())
                        .subscribeOn(Schedulers.io()))
                : unregister;
    }

    public void onLoggedOut(String loginMessage, boolean isChangingServer, String environmentLabel,
                            String environmentUrl, String deepLinkUrl) {
        // cancelAll removes every notification this app is showing, so none from the signed-out
        // session stays visible.
        notificationManager.cancelAll();
    }
}
