package com.zennetec.mobilesky.utils;

import android.content.Context;

import dg.e_2;

import ph.a_2;

/**
 * Each get() wraps the provider's current Context in a new ContextHolder. Nothing is cached.
 */
public final class ContextProviderFactory implements e_2<ContextHolder> {
  private final a_2<Context> contextProvider;

  public ContextProviderFactory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContextProviderFactory create(a_2<Context> contextProvider) {
    return new ContextProviderFactory(contextProvider);
  }

  public static ContextHolder newInstance(Context context) {
    return new ContextHolder(context);
  }

  @Override
  public ContextHolder get() {
    return newInstance(contextProvider.get());
  }
}
