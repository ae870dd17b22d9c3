package com.zennetec.mobilesky.utils;

import android.content.Context;

import dg.e_2;

import ph.a_2;

/**
 * Builds a new GalleryPickerAction on every get(), reading the Context and IntentFactory providers
 * each time.
 */
public final class GalleryPickerFactory implements e_2<GalleryPickerAction> {
  private final a_2<Context> contextProvider;

  private final a_2<IntentFactory> intentFactoryProvider;

  public GalleryPickerFactory(a_2<Context> contextProvider,
      a_2<IntentFactory> intentFactoryProvider) {
    this.contextProvider = contextProvider;
    this.intentFactoryProvider = intentFactoryProvider;
  }

  @Override
  public GalleryPickerAction get() {
    return newInstance(contextProvider.get(), intentFactoryProvider.get());
  }

  public static GalleryPickerFactory create(a_2<Context> contextProvider,
      a_2<IntentFactory> intentFactoryProvider) {
    return new GalleryPickerFactory(contextProvider, intentFactoryProvider);
  }

  /**
   * Builds the same object as get(), but from ready values.
   */
  public static GalleryPickerAction newInstance(Context context, IntentFactory intentFactory) {
    return new GalleryPickerAction(context, intentFactory);
  }
}
