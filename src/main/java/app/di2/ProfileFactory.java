package app.di2;

import com.zennetec.sdk.SdkClient;
import app.favorites.PushWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies PushWrapper from createPushWrapper. Each get() resolves the SdkClient again, and a null
 * wrapper throws NullPointerException instead of being injected.
 */
public final class ProfileFactory implements Factory<PushWrapper> {
  private final AppModule component;

  private final Provider<SdkClient> provider;

  public ProfileFactory(AppModule component, Provider<SdkClient> provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public PushWrapper get() {
    return provideProfile(component, provider.get());
  }

  public static ProfileFactory create(AppModule component,
      Provider<SdkClient> provider) {
    return new ProfileFactory(component, provider);
  }

  public static PushWrapper provideProfile(AppModule component, SdkClient sdk) {
    return Preconditions.checkNotNullFromProvides(component.createPushWrapper(sdk));
  }
}
