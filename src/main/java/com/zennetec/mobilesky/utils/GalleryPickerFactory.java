/*
 * Dagger factory that resolves a Context and an IntentFactory from their providers on each get and
 * builds a new GalleryPickerAction from them. create only wraps the providers, and newInstance
 * builds the action directly from values already in hand.
 */
package com.zennetec.mobilesky.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GalleryPickerFactory implements Factory<GalleryPickerAction> {
  private final Provider<Context> contextProvider;

  private final Provider<IntentFactory> intentFactoryProvider;

  public GalleryPickerFactory(Provider<Context> contextProvider,
      Provider<IntentFactory> intentFactoryProvider) {
    this.contextProvider = contextProvider;
    this.intentFactoryProvider = intentFactoryProvider;
  }

  @Override
  public GalleryPickerAction get() {
    // Nothing is cached, so every get yields a separate handler.
    return newInstance(contextProvider.get(), intentFactoryProvider.get());
  }

  public static GalleryPickerFactory create(Provider<Context> contextProvider,
      Provider<IntentFactory> intentFactoryProvider) {
    return new GalleryPickerFactory(contextProvider, intentFactoryProvider);
  }

  public static GalleryPickerAction newInstance(Context context, IntentFactory intentFactory) {
    return new GalleryPickerAction(context, intentFactory);
  }
}
