/*
 * Builds BaseSharedPreferences objects for Dagger from a SharedPreferences and a Moshi, each
 * supplied by its own provider; create wraps the two providers once, and each get call resolves
 * both and passes them to the constructor through newInstance.
 */
package com.zennetec.nowchat.utilities;

import android.content.SharedPreferences;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseSharedPreferences_Factory implements Factory<BaseSharedPreferences> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Moshi> moshiProvider;

  public BaseSharedPreferences_Factory(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Moshi> moshiProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public BaseSharedPreferences get() {
    // Both providers are asked on every call, SharedPreferences first, so each call builds a new
    // BaseSharedPreferences; whether the two dependencies are shared between calls is up to the
    // providers.
    return newInstance(sharedPreferencesProvider.get(), moshiProvider.get());
  }

  public static BaseSharedPreferences_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Moshi> moshiProvider) {
    return new BaseSharedPreferences_Factory(sharedPreferencesProvider, moshiProvider);
  }

  public static BaseSharedPreferences newInstance(SharedPreferences sharedPreferences,
      Moshi moshi) {
    return new BaseSharedPreferences(sharedPreferences, moshi);
  }
}
