/*
 * Builds HostExtractor objects for Dagger from an AppConstants provider; get resolves the provider
 * and passes the constants through newInstance to the HostExtractor constructor, yielding a new
 * extractor each call.
 */
package app.common;

import com.zennetec.sdk.AppConstants;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Factory for creating HostExtractor instances. */
public final class SessionFactory implements Factory<HostExtractor> {
  private final Provider<AppConstants> constantsProvider;

  public SessionFactory(Provider<AppConstants> constantsProvider) {
    this.constantsProvider = constantsProvider;
  }

  public static SessionFactory create(Provider<AppConstants> constantsProvider) {
    return new SessionFactory(constantsProvider);
  }

  public static HostExtractor newInstance(AppConstants constants) {
    return new HostExtractor(constants);
  }

  @Override
  public HostExtractor get() {
    return newInstance(constantsProvider.get());
  }
}
