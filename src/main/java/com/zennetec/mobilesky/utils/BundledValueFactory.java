package com.zennetec.mobilesky.utils;

import dg.e_2;

import ph.a_2;

/**
 * Builds an AppVersionCacheCleaner from preferences, the parcelable cache and a version code.
 * Every get() resolves all three again.
 */
public final class BundledValueFactory implements e_2<AppVersionCacheCleaner> {
  private final a_2<AppPreferences> prefsProvider;

  private final a_2<ParcelableCache> parcelableCacheProvider;

  private final a_2<Integer> intProvider;

  public BundledValueFactory(a_2<AppPreferences> prefsProvider,
      a_2<ParcelableCache> parcelableCacheProvider, a_2<Integer> intProvider) {
    this.prefsProvider = prefsProvider;
    this.parcelableCacheProvider = parcelableCacheProvider;
    this.intProvider = intProvider;
  }

  public static BundledValueFactory create(a_2<AppPreferences> prefsProvider,
      a_2<ParcelableCache> parcelableCacheProvider, a_2<Integer> intProvider) {
    return new BundledValueFactory(prefsProvider, parcelableCacheProvider, intProvider);
  }

  public static AppVersionCacheCleaner newInstance(AppPreferences prefs, ParcelableCache parcelableCache,
      int versionCode) {
    return new AppVersionCacheCleaner(prefs, parcelableCache, versionCode);
  }

  @Override
  public AppVersionCacheCleaner get() {
    // Unboxes the provider's Integer. A null value throws NullPointerException here.
    return newInstance(prefsProvider.get(), parcelableCacheProvider.get(), intProvider.get().intValue());
  }
}
