package app.favorites;

import com.zennetec.sdk.push.PushManager;

/** Keeps the push subscriptions of the user's favorites in step through the SDK's push manager. */
public class FavoritesPushSync {
  private final PushManager pushManager;

  public FavoritesPushSync(PushManager pushManager) {
    this.pushManager = pushManager;
  }
}
