package app.profile;

import javax.inject.Inject;

/** The default cache policy of the user's profile. */
public class ProfileSource implements Profile {
  @Inject
  public ProfileSource() {
  }
}
