package com.zennetec.mobilesky.utils;

import app.common.Sha256Hasher;

import javax.inject.Provider;

/** The SHA-256 (hex) of a string that is read only when the hash is asked for. */
public class HashedStringProvider implements Provider<String> {
  private final Sha256Hasher hasher;
  private final Provider<String> string;

  public HashedStringProvider(Sha256Hasher hasher, Provider<String> string) {
    this.hasher = hasher;
    this.string = string;
  }

  @Override
  public String get() {
    return hasher.hashToHex(string.get());
  }
}
