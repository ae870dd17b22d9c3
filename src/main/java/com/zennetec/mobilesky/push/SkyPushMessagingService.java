/*
 * A Firebase messaging service that passes each received message and each new token to the
 * injected handler. The handler is attached to the service when it is created and disposed when it
 * is destroyed.
 */
package com.zennetec.mobilesky.push;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import javax.inject.Inject;

import app.injection.sync.PushMessagingHandler;
import dagger.android.AndroidInjection;

/** Receives the Firebase push messages and tokens and hands them to the push handler. */
public class SkyPushMessagingService extends FirebaseMessagingService {

    @Inject
    public PushMessagingHandler pushMessagingHandler;

    @Override
    public void onCreate() {
        // Injection fills pushMessagingHandler. It has to run before the attachService call below,
        // because the field is null until then.
        AndroidInjection.inject(this);
        super.onCreate();
        pushMessagingHandler.attachService(this);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        pushMessagingHandler.onMessageReceived(message);
    }

    @Override
    public void onNewToken(@NonNull String token) {
        pushMessagingHandler.onNewToken(token);
    }

    @Override
    public void onDestroy() {
        // The handler is disposed before super.onDestroy, while the service is still alive.
        pushMessagingHandler.dispose();
        super.onDestroy();
    }
}
