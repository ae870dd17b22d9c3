package yd;

/** Builds the SDK's PushConfig: b() starts, build() ends. */
public final class PushConfigBuilder {
  private PushConfigBuilder() {
  }

  public static PushConfigBuilder b() {
    return new PushConfigBuilder();
  }

  public PushConfig build() {
    return new PushConfig();
  }
}
