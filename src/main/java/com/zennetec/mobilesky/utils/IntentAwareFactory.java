package com.zennetec.mobilesky.utils;

import app.impersonation.ImpersonationState;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a DeepLinkAppHandler from three providers. Every get() resolves all three again and
 * returns a new handler, so no instance is shared between calls.
 */
public final class IntentAwareFactory implements Factory<DeepLinkAppHandler> {
  private final Provider<ImpersonationState> sessionProvider;

  private final Provider<LinkAlertDialogs> repositoryProvider;

  private final Provider<IntentFactory> intentFactoryProvider;

  public IntentAwareFactory(Provider<ImpersonationState> sessionProvider,
      Provider<LinkAlertDialogs> repositoryProvider,
      Provider<IntentFactory> intentFactoryProvider) {
    this.sessionProvider = sessionProvider;
    this.repositoryProvider = repositoryProvider;
    this.intentFactoryProvider = intentFactoryProvider;
  }

  public static IntentAwareFactory create(Provider<ImpersonationState> sessionProvider,
      Provider<LinkAlertDialogs> repositoryProvider,
      Provider<IntentFactory> intentFactoryProvider) {
    return new IntentAwareFactory(sessionProvider, repositoryProvider, intentFactoryProvider);
  }

  /**
   * Direct construction for callers that already hold the dependencies.
   */
  public static DeepLinkAppHandler newInstance(ImpersonationState session,
      LinkAlertDialogs repository, IntentFactory intentFactory) {
    return new DeepLinkAppHandler(session, repository, intentFactory);
  }

  @Override
  public DeepLinkAppHandler get() {
    return newInstance(sessionProvider.get(), repositoryProvider.get(), intentFactoryProvider.get());
  }
}
