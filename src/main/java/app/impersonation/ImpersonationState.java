package app.impersonation;

import com.zennetec.sdk.rest.models.general.UserModel;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Who the signed-in user is impersonating, if anyone. */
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

  public synchronized boolean isImpersonating() {
    return user != null;
  }

  public synchronized void clear() {
    user = null;
  }
}
