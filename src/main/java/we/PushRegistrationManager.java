package we;

import com.zennetec.sdk.ServerPropertiesApi;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.push.NoAuthTokenException;

import io.reactivex.rxjava3.core.Completable;

/** Registers this device for push notifications with the instance. */
public class PushRegistrationManager {

  /**
   * Sends the Firebase token to the instance when subscribed. Fails with NoAuthTokenException
   * while no user is signed in.
   */
  public Completable register(String token) {
    return Completable.defer(() -> {
      ServiceNowSdk sdk = ServiceNowSdk.getInstance();
      ServerPropertiesApi api = sdk.getDataManager();
      if (api == null || !sdk.isAuthenticated()) {
        return Completable.error(new NoAuthTokenException());
      }
      return api.registerPushToken(token, appName);
    });
  }

  private String appName;

  /** The app name the device is registered under. */
  public void setAppName(String appName) {
    this.appName = appName;
  }

  /** Tells the instance to stop sending push notifications to this device. */
  public Completable unregister() {
    return Completable.defer(() -> {
      ServerPropertiesApi api = ServiceNowSdk.getInstance().getDataManager();
      if (api == null) {
        return Completable.error(new NoAuthTokenException());
      }
      return api.unregisterPushToken();
    });
  }
}
