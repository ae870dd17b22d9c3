package com.zennetec.mobilesky.utils;

import app.impersonation.ImpersonationState;

import dg.e_2;

import ph.a_2;

/**
 * Builds a DeepLinkAppHandler from three providers. Every get() resolves all three again and
 * returns a new handler, so no instance is shared between calls.
 */
public final class IntentAwareFactory implements e_2<DeepLinkAppHandler> {
  private final a_2<ImpersonationState> sessionProvider;

  private final a_2<LinkAlertDialogs> repositoryProvider;

  private final a_2<IntentFactory> intentFactoryProvider;

  public IntentAwareFactory(a_2<ImpersonationState> sessionProvider,
      a_2<LinkAlertDialogs> repositoryProvider,
      a_2<IntentFactory> intentFactoryProvider) {
    this.sessionProvider = sessionProvider;
    this.repositoryProvider = repositoryProvider;
    this.intentFactoryProvider = intentFactoryProvider;
  }

  public static IntentAwareFactory create(a_2<ImpersonationState> sessionProvider,
      a_2<LinkAlertDialogs> repositoryProvider,
      a_2<IntentFactory> intentFactoryProvider) {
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
