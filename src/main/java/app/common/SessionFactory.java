package app.common;

import com.zennetec.sdk.AppConstants;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Factory for creating HostExtractor instances. */
public final class SessionFactory implements Factory<HostExtractor> {
  private final Provider<AppConstants> sdkProvider;

  public SessionFactory(Provider<AppConstants> sdkProvider) {
    this.sdkProvider = sdkProvider;
  }

  public static SessionFactory create(Provider<AppConstants> sdkProvider) {
    return new SessionFactory(sdkProvider);
  }

  public static HostExtractor newInstance(AppConstants sdk) {
    return new HostExtractor(sdk);
  }

  @Override
  public HostExtractor get() {
    // Builds a new HostExtractor on every get() from the AppConstants the provider returns then.
    return newInstance(sdkProvider.get());
  }
}
