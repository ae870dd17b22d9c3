/*
 * Dagger factory that builds an AppVersionCacheCleaner from AppPreferences, a ParcelableCache and
 * an Integer version code; create stores the three providers and get resolves them into
 * newInstance on each call.
 */
package com.zennetec.mobilesky.utils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BundledValueFactory implements Factory<AppVersionCacheCleaner> {
  private final Provider<AppPreferences> prefsProvider;

  private final Provider<ParcelableCache> parcelableCacheProvider;

  private final Provider<Integer> intProvider;

  public BundledValueFactory(Provider<AppPreferences> prefsProvider,
      Provider<ParcelableCache> parcelableCacheProvider, Provider<Integer> intProvider) {
    this.prefsProvider = prefsProvider;
    this.parcelableCacheProvider = parcelableCacheProvider;
    this.intProvider = intProvider;
  }

  public static BundledValueFactory create(Provider<AppPreferences> prefsProvider,
      Provider<ParcelableCache> parcelableCacheProvider, Provider<Integer> intProvider) {
    return new BundledValueFactory(prefsProvider, parcelableCacheProvider, intProvider);
  }

  public static AppVersionCacheCleaner newInstance(AppPreferences prefs, ParcelableCache parcelableCache,
      int versionCode) {
    return new AppVersionCacheCleaner(prefs, parcelableCache, versionCode);
  }

  @Override
  public AppVersionCacheCleaner get() {
    // The Integer is unboxed with intValue, so a provider returning null throws
    // NullPointerException here; each call yields a new cleaner.
    return newInstance(prefsProvider.get(), parcelableCacheProvider.get(), intProvider.get().intValue());
  }
}
