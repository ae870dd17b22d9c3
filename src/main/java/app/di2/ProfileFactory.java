/*
 * Dagger factory that supplies the FavoritesPushSync from AppModule.createPushWrapper. The wrapper
 * is built from the SDK instance that the provider returns on each get().
 */
package app.di2;

import com.zennetec.sdk.ServiceNowSdk;
import app.favorites.FavoritesPushSync;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProfileFactory implements Factory<FavoritesPushSync> {
  private final AppModule component;

  private final Provider<ServiceNowSdk> provider;

  public ProfileFactory(AppModule component, Provider<ServiceNowSdk> provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public FavoritesPushSync get() {
    return provideProfile(component, provider.get());
  }

  public static ProfileFactory create(AppModule component,
      Provider<ServiceNowSdk> provider) {
    return new ProfileFactory(component, provider);
  }

  /**
   * Unlike the SDK-based factories that skip the check, this one rejects a null from
   * createPushWrapper with NullPointerException.
   */
  public static FavoritesPushSync provideProfile(AppModule component, ServiceNowSdk sdk) {
    return Preconditions.checkNotNullFromProvides(component.createPushWrapper(sdk));
  }
}
