package com.zennetec.sdk;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.DefaultLifecycleObserver;

import com.zennetec.sdk.properties.ServerPropertiesStore;

import javax.inject.Provider;

/**
 * The instance's data-leak policy for the app's screens: while the policy is on, screens are kept
 * out of screenshots and the recent-apps preview, and sharing is blocked.
 */
public class SecurityPolicy implements DefaultLifecycleObserver {
  private final Provider<ServerPropertiesStore> propertiesStore;

  public SecurityPolicy(Provider<ServerPropertiesStore> propertiesStore, Context context) {
    this.propertiesStore = propertiesStore;
  }

  /** Whether the instance asks for the policy; false before its properties are loaded. */
  private boolean isPolicyEnabled() {
    ServerPropertiesStore store = propertiesStore.get();
    return store != null && store.isEditTextPolicyEnabled();
  }

  /** Marks the window secure while the policy is on, and clears the mark otherwise. */
  public void applyTo(Window window) {
    if (isPolicyEnabled()) {
      window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    } else {
      window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }
  }

  public boolean isSharingBlocked() {
    return isPolicyEnabled();
  }
}
