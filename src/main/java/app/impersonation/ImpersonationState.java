package app.impersonation;

import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.rest.models.general.UserModel;

import javax.inject.Inject;
import javax.inject.Singleton;

/** The user the instance serves the client of (the user client's user); another than the signed-in one is impersonated. */
@Singleton
public class ImpersonationState {
  private UserModel user;

  @Inject
  public ImpersonationState() {
  }

  public synchronized void setUser(UserModel user) {
    this.user = user;
  }

  public synchronized UserModel getUser() {
    return user;
  }

  /** Whether the instance serves the client of another user than the one signed in. */
  public synchronized boolean isImpersonating() {
    String signedIn = ServiceNowSdk.getInstance().getUserName();
    return user != null && user.getId() != null && signedIn != null && !user.getId().equalsIgnoreCase(signedIn);
  }

  public synchronized void clear() {
    user = null;
  }
}
