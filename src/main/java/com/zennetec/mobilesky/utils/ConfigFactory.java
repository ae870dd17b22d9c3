package com.zennetec.mobilesky.utils;

import app.common.Sha256Hasher;

import dg.e_2;

import ph.a_2;

/**
 * Unlike the other factories here, this one passes the String provider itself, not its value, so
 * the string is not read when the object is built.
 */
public final class ConfigFactory implements e_2<HashedStringProvider> {
  private final a_2<Sha256Hasher> hasherProvider;

  private final a_2<String> stringProvider;

  public ConfigFactory(a_2<Sha256Hasher> hasherProvider, a_2<String> stringProvider) {
    this.hasherProvider = hasherProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public HashedStringProvider get() {
    return newInstance(hasherProvider.get(), stringProvider);
  }

  public static ConfigFactory create(a_2<Sha256Hasher> hasherProvider,
      a_2<String> stringProvider) {
    return new ConfigFactory(hasherProvider, stringProvider);
  }

  public static HashedStringProvider newInstance(Sha256Hasher hasher, a_2<String> string) {
    return new HashedStringProvider(hasher, string);
  }
}
