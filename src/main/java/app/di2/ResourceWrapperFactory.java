package app.di2;

import android.content.res.Resources;

import com.zennetec.sdk.ServiceNowSdk;

import dagger.internal.Factory;
import javax.inject.Provider;
import we.PushRegistrationManager;

/**
 * Supplies PushRegistrationManager via getPushRegistrationManager from SdkCore and Resources. On each get(),
 * SdkCore is fetched before Resources.
 */
public final class ResourceWrapperFactory implements Factory<PushRegistrationManager> {
  private final AppModule module;

  private final Provider<ServiceNowSdk> sdkProvider;

  private final Provider<Resources> resourcesProvider;

  public ResourceWrapperFactory(AppModule module, Provider<ServiceNowSdk> sdkProvider,
      Provider<Resources> resourcesProvider) {
    this.module = module;
    this.sdkProvider = sdkProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public PushRegistrationManager get() {
    return provideResourceWrapper(module, sdkProvider.get(), resourcesProvider.get());
  }

  public static ResourceWrapperFactory create(AppModule module, Provider<ServiceNowSdk> sdkProvider,
      Provider<Resources> resourcesProvider) {
    return new ResourceWrapperFactory(module, sdkProvider, resourcesProvider);
  }

  public static PushRegistrationManager provideResourceWrapper(AppModule instance, ServiceNowSdk sdk,
      Resources resources) {
    // No checkNotNullFromProvides is applied here, so a null from getPushRegistrationManager reaches the
    // caller.
    return instance.getPushRegistrationManager(sdk, resources);
  }
}
