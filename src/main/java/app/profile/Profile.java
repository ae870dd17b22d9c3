package app.profile;

/** The cache policy of the user's profile. */
public interface Profile {
}
