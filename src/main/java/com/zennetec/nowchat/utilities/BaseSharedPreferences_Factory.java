package com.zennetec.nowchat.utilities;

import android.content.SharedPreferences;

import com.squareup.moshi.Moshi;

import dg.e_2;

import ph.a_2;

/**
 * Builds a BaseSharedPreferences from the two stored sources. Both are read on every get(), so
 * each call returns a new instance and nothing is cached here.
 */
public final class BaseSharedPreferences_Factory implements e_2<BaseSharedPreferences> {
  private final a_2<SharedPreferences> sharedPreferencesProvider;

  private final a_2<Moshi> moshiProvider;

  public BaseSharedPreferences_Factory(a_2<SharedPreferences> sharedPreferencesProvider,
      a_2<Moshi> moshiProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public BaseSharedPreferences get() {
    return newInstance(sharedPreferencesProvider.get(), moshiProvider.get());
  }

  public static BaseSharedPreferences_Factory create(
      a_2<SharedPreferences> sharedPreferencesProvider, a_2<Moshi> moshiProvider) {
    return new BaseSharedPreferences_Factory(sharedPreferencesProvider, moshiProvider);
  }

  /**
   * Static so that callers who already hold the values can build one without going through the
   * sources.
   */
  public static BaseSharedPreferences newInstance(SharedPreferences sharedPreferences,
      Moshi moshi) {
    return new BaseSharedPreferences(sharedPreferences, moshi);
  }
}
