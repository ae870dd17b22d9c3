package app.di2;

import com.zennetec.sdk.ServiceNowSdk;
import cf.Notifier;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies the Notifier from getNotifier. Each get() resolves the SdkClient again, and a null result
 * is passed through without any check.
 */
public final class SessionFactory implements Factory<Notifier> {
  private final AppModule component;

  private final Provider<ServiceNowSdk> provider;

  public SessionFactory(AppModule component, Provider<ServiceNowSdk> provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public Notifier get() {
    return provideSession(component, provider.get());
  }

  public static SessionFactory create(AppModule component,
      Provider<ServiceNowSdk> provider) {
    return new SessionFactory(component, provider);
  }

  public static Notifier provideSession(AppModule component, ServiceNowSdk sdk) {
    return component.getNotifier(sdk);
  }
}
