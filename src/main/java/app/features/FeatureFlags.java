package app.features;

/** A feature switch. */
public interface FeatureFlags {
  boolean isEnabled();
}
