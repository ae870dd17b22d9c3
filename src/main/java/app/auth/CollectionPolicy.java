package app.auth;

/** The data-collection policy the managed-app runtime applies. */
public interface CollectionPolicy {
}
