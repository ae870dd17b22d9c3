package com.zennetec.mobilesky.ui.pin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.zennetec.mobilesky.ui.pin.fragment.CreatePinActivity;
import com.zennetec.sdk.properties.ServerPropertiesStore;

import app.common.Sha256Hasher;

import javax.inject.Provider;

/**
 * Keeps the app PIN and locks the app with it: when the app comes back to the foreground in a
 * signed-in session, the PIN has to be entered again.
 */
public class PinManager implements DefaultLifecycleObserver {
    private static final String PREFS = "pin_manager";
    private static final String KEY_PIN_HASH = "pin_hash";

    private final Context context;
    private final Provider<ServerPropertiesStore> propertiesProvider;
    private final SharedPreferences preferences;
    private final Sha256Hasher hasher = new Sha256Hasher();
    private boolean pinRequired;
    private boolean wentToBackground;

    public PinManager(Context context, Provider<ServerPropertiesStore> propertiesProvider) {
        this.context = context.getApplicationContext();
        this.propertiesProvider = propertiesProvider;
        this.preferences = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The instance asks for an app PIN and none is set yet. */
    public boolean isPinSetupRequired() {
        ServerPropertiesStore properties = propertiesProvider.get();
        return properties != null && properties.isPinRequired() && !isPinEnabled();
    }

    public boolean isPinEnabled() {
        return preferences.contains(KEY_PIN_HASH);
    }

    /** Whether the current screens are locked by the PIN when the app returns to the foreground. */
    public void setPinRequired(boolean pinRequired) {
        this.pinRequired = pinRequired;
    }

    public void savePin(String pin) {
        preferences.edit().putString(KEY_PIN_HASH, hasher.hashToHex(pin)).apply();
    }

    public boolean isPinValid(String pin) {
        String hash = preferences.getString(KEY_PIN_HASH, null);
        return hash != null && hash.equals(hasher.hashToHex(pin));
    }

    public void onSessionStarted() {
        pinRequired = true;
    }

    public void reset() {
        preferences.edit().remove(KEY_PIN_HASH).apply();
        pinRequired = false;
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        wentToBackground = true;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        if (wentToBackground && pinRequired && isPinEnabled()) {
            Intent intent = CreatePinActivity.createIntent(context, CreatePinActivity.Mode.VERIFY)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        wentToBackground = false;
    }
}
