/*
 * Dagger factory with no dependencies; getInstance returns one shared factory, created on first
 * use through the holder class, while get builds a new LinkAlertDialogs on each call.
 */
package com.zennetec.mobilesky.utils;

import dagger.internal.Factory;

public final class SingletonProviderFactory implements Factory<LinkAlertDialogs> {
  public static SingletonProviderFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static LinkAlertDialogs newInstance() {
    return new LinkAlertDialogs();
  }

  @Override
  public LinkAlertDialogs get() {
    return newInstance();
  }

  private static final class InstanceHolder {
    private static final SingletonProviderFactory INSTANCE = new SingletonProviderFactory();
  }
}
