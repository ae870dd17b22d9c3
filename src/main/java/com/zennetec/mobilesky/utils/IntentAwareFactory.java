/*
 * Dagger factory that assembles a DeepLinkAppHandler from impersonation state, link alert dialogs
 * and an intent factory. create only stores the three providers; get resolves each in that order
 * and passes them to newInstance, which calls the constructor, so every get builds a separate
 * handler.
 */
package com.zennetec.mobilesky.utils;

import app.impersonation.ImpersonationState;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntentAwareFactory implements Factory<DeepLinkAppHandler> {
  private final Provider<ImpersonationState> impersonationStateProvider;

  private final Provider<LinkAlertDialogs> linkAlertDialogsProvider;

  private final Provider<IntentFactory> intentFactoryProvider;

  public IntentAwareFactory(Provider<ImpersonationState> impersonationStateProvider,
      Provider<LinkAlertDialogs> linkAlertDialogsProvider,
      Provider<IntentFactory> intentFactoryProvider) {
    this.impersonationStateProvider = impersonationStateProvider;
    this.linkAlertDialogsProvider = linkAlertDialogsProvider;
    this.intentFactoryProvider = intentFactoryProvider;
  }

  public static IntentAwareFactory create(Provider<ImpersonationState> impersonationStateProvider,
      Provider<LinkAlertDialogs> linkAlertDialogsProvider,
      Provider<IntentFactory> intentFactoryProvider) {
    return new IntentAwareFactory(impersonationStateProvider, linkAlertDialogsProvider, intentFactoryProvider);
  }

  public static DeepLinkAppHandler newInstance(ImpersonationState impersonationState,
      LinkAlertDialogs linkAlertDialogs, IntentFactory intentFactory) {
    return new DeepLinkAppHandler(impersonationState, linkAlertDialogs, intentFactory);
  }

  @Override
  public DeepLinkAppHandler get() {
    // Nothing is cached here; whether dependencies are shared depends on how the providers passed
    // to create are built.
    return newInstance(impersonationStateProvider.get(), linkAlertDialogsProvider.get(), intentFactoryProvider.get());
  }
}
