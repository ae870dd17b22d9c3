/*
 * Dagger factory for TakePhotoAction, built from a permission helper, a capture directory and an
 * IntentFactory.
 */
package com.zennetec.mobilesky.utils;

import dagger.internal.Factory;

import java.io.File;

import permissions.PermissionHelper;

import javax.inject.Provider;

/**
 * Each get() resolves the providers afresh.
 */
public final class TakePhotoActionFactory implements Factory<CameraCaptureAction.TakePhotoAction> {
  private final Provider<PermissionHelper> permissionsProvider;

  /**
   * The File resolved here becomes the action's capture directory, where launch() creates its
   * photo files.
   */
  private final Provider<File> fileProvider;

  private final Provider<IntentFactory> intentFactoryProvider;

  public TakePhotoActionFactory(Provider<PermissionHelper> permissionsProvider,
      Provider<File> fileProvider, Provider<IntentFactory> intentFactoryProvider) {
    this.permissionsProvider = permissionsProvider;
    this.fileProvider = fileProvider;
    this.intentFactoryProvider = intentFactoryProvider;
  }

  public static TakePhotoActionFactory create(Provider<PermissionHelper> permissionsProvider,
      Provider<File> fileProvider, Provider<IntentFactory> intentFactoryProvider) {
    return new TakePhotoActionFactory(permissionsProvider, fileProvider, intentFactoryProvider);
  }

  public static CameraCaptureAction.TakePhotoAction provideInstance(PermissionHelper permissions,
      File directory, IntentFactory intentFactory) {
    // TakePhotoAction's constructor is public, so this method is not the only way to build one.
    return new CameraCaptureAction.TakePhotoAction(permissions, directory, intentFactory);
  }

  @Override
  public CameraCaptureAction.TakePhotoAction get() {
    // Each call gives a new action with its own outputFile, so two callers never share a pending
    // capture path.
    return provideInstance(permissionsProvider.get(), fileProvider.get(), intentFactoryProvider.get());
  }
}
