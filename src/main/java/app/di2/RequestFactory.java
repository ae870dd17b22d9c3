/*
 * Dagger factory that exposes a RequestConfig as a RequestModule through AppModule.asModule. The
 * config is resolved from its provider on every get().
 */
package app.di2;

import be.RequestModule;
import za.RequestConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RequestFactory implements Factory<RequestModule> {
  private final AppModule component;

  private final Provider<RequestConfig> provider;

  public RequestFactory(AppModule component, Provider<RequestConfig> provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public RequestModule get() {
    return provideRequest(component, provider.get());
  }

  public static RequestFactory create(AppModule component,
      Provider<RequestConfig> provider) {
    return new RequestFactory(component, provider);
  }

  /**
   * A null from asModule throws NullPointerException through Dagger's provides check instead of
   * being injected.
   */
  public static RequestModule provideRequest(AppModule component, RequestConfig config) {
    return Preconditions.checkNotNullFromProvides(component.asModule(config));
  }
}
