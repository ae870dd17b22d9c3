/*
 * Dagger factory for the fused location client. Unlike most factories in this package it holds no
 * AppModule; it delegates to ModuleUtils with the Context resolved on every get().
 */
package app.di2;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocationClientFactory implements Factory<FusedLocationProviderClient> {
  private final Provider<Context> contextProvider;

  public LocationClientFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FusedLocationProviderClient get() {
    return provideLocationClient(contextProvider.get());
  }

  public static LocationClientFactory create(Provider<Context> contextProvider) {
    return new LocationClientFactory(contextProvider);
  }

  /**
   * ModuleUtils hands LocationServices the application context rather than the given one. A null
   * client throws NullPointerException through the provides check.
   */
  public static FusedLocationProviderClient provideLocationClient(Context context) {
    return Preconditions.checkNotNullFromProvides(ModuleUtils.provideLocationClient(context));
  }
}
