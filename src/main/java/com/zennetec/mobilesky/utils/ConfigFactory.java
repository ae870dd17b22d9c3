/*
 * Dagger factory that builds a new HashedStringProvider from a Sha256Hasher and a String provider
 * each time get is called.
 */
package com.zennetec.mobilesky.utils;

import app.common.Sha256Hasher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigFactory implements Factory<HashedStringProvider> {
  private final Provider<Sha256Hasher> hasherProvider;

  private final Provider<String> stringProvider;

  public ConfigFactory(Provider<Sha256Hasher> hasherProvider, Provider<String> stringProvider) {
    this.hasherProvider = hasherProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public HashedStringProvider get() {
    // The hasher is resolved now, but the String provider is passed on unresolved, so this call
    // never reads the string itself.
    return newInstance(hasherProvider.get(), stringProvider);
  }

  public static ConfigFactory create(Provider<Sha256Hasher> hasherProvider,
      Provider<String> stringProvider) {
    return new ConfigFactory(hasherProvider, stringProvider);
  }

  public static HashedStringProvider newInstance(Sha256Hasher hasher, Provider<String> string) {
    return new HashedStringProvider(hasher, string);
  }
}
