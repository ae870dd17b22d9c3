/*
 * Builds, through a fluent builder, one LocalRuntime object that stands in for every part of the
 * managed-app runtime: each RuntimeComponent getter hands back that same object, except the intent
 * handler, which is a separate lambda that does nothing. The collection checks read the app
 * restrictions Bundle from the RestrictionsManager on each call. The sign-in state is a
 * StateStream that starts at Authorized and is never changed here, so subscribers receive
 * Authorized at once.
 */
package app.runtime;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.os.Bundle;
import app.auth.AuthConfig;
import app.auth.AuthController;
import app.auth.AuthState;
import app.auth.CollectionPolicy;
import app.auth.IntentHandler;
import app.injection.FirebaseSetup;
import app.stream.StateStream;

/**
 * Builds the managed-app runtime. No MAM provider runs on this device, so the runtime is the
 * device's own: the collection limits come from the app's managed configuration (app
 * restrictions), sign-in needs no MAM enrollment, and intents are not held back.
 */
public final class RuntimeComponentBuilder {
  /**
   * Boolean keys looked up in the app restrictions Bundle; a key that is absent reads as false, so
   * that kind of collection stays allowed.
   */
  static final String BLOCK_CAMERA = "block_camera";
  static final String BLOCK_MICROPHONE = "block_microphone";
  static final String BLOCK_FILE = "block_file";
  static final String BLOCK_GALLERY = "block_gallery";
  static final String BLOCK_LOCATION = "block_location";
  static final String BLOCK_PHOTO = "block_photo";

  private AuthConfig authConfig;
  private CollectionPolicy collectionPolicy;
  private RestrictionsManager restrictionsManager;
  private FirebaseSetup firebaseSetup;

  /**
   * Private, so runtimes are made only through builder().
   */
  private RuntimeComponentBuilder() {
  }

  public static RuntimeComponentBuilder builder() {
    return new RuntimeComponentBuilder();
  }

  public RuntimeComponentBuilder setAuthConfig(AuthConfig authConfig) {
    this.authConfig = authConfig;
    return this;
  }

  public RuntimeComponentBuilder setCollectionPolicy(CollectionPolicy collectionPolicy) {
    this.collectionPolicy = collectionPolicy;
    return this;
  }

  public RuntimeComponentBuilder setRestrictionsManager(RestrictionsManager restrictionsManager) {
    this.restrictionsManager = restrictionsManager;
    return this;
  }

  public RuntimeComponentBuilder setFirebaseSetup(FirebaseSetup firebaseSetup) {
    this.firebaseSetup = firebaseSetup;
    return this;
  }

  /**
   * Any setter may be skipped; with no restrictions manager the runtime reports every collection
   * kind as allowed.
   */
  public RuntimeComponent build() {
    return new LocalRuntime(restrictionsManager);
  }

  private static final class LocalRuntime implements RuntimeComponent, RuntimeConfig, AuthController,
      ConfigComponent, RuntimeFlags, UserComponent {
    private final RestrictionsManager restrictionsManager;
    /**
     * StateStream replays this state to each new subscriber, and nothing in this class sets
     * another one.
     */
    private final StateStream<AuthState> authState = new StateStream<>(AuthState.Authorized);
    private final IntentHandler intentHandler = (Context context, Intent intent) -> { };

    LocalRuntime(RestrictionsManager restrictionsManager) {
      this.restrictionsManager = restrictionsManager;
    }

    /**
     * Fetches the restrictions anew on every query, so a changed managed configuration counts from
     * the next check without rebuilding the runtime. A null manager, a null Bundle or a missing
     * key all give false. For example, a Bundle holding only block_camera=true blocks the camera
     * and allows the other five kinds.
     */
    private boolean restricted(String key) {
      Bundle restrictions = restrictionsManager != null ? restrictionsManager.getApplicationRestrictions() : null;
      return restrictions != null && restrictions.getBoolean(key, false);
    }

    @Override public ConfigComponent getConfigComponent() { return this; }
    @Override public IntentHandler getIntentHandler() { return intentHandler; }
    @Override public AuthController getAuthController() { return this; }
    @Override public RuntimeConfig getRuntimeConfig() { return this; }
    @Override public UserComponent getUserComponent() { return this; }
    @Override public RuntimeFlags getRuntimeFlags() { return this; }

    @Override public boolean isCameraCollectionBlocked() { return restricted(BLOCK_CAMERA); }
    @Override public boolean isMicrophoneCollectionBlocked() { return restricted(BLOCK_MICROPHONE); }
    @Override public boolean isFileCollectionBlocked() { return restricted(BLOCK_FILE); }
    @Override public boolean isGalleryCollectionBlocked() { return restricted(BLOCK_GALLERY); }
    @Override public boolean isLocationCollectionBlocked() { return restricted(BLOCK_LOCATION); }
    @Override public boolean isPhotoCollectionBlocked() { return restricted(BLOCK_PHOTO); }

    /**
     * There is no enrollment step, so attaching a service or activity and receiving activity
     * results need no handling.
     */
    @Override public void attachService(Service service) { }
    @Override public void attachActivity(Activity activity) { }
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { }
    @Override public StateStream<AuthState> authState() { return authState; }
  }
}
