/*
 * Dagger factory for RecordVideoAction, built from a permission helper, a capture directory and an
 * IntentFactory.
 */
package com.zennetec.mobilesky.utils;

import dagger.internal.Factory;

import java.io.File;

import permissions.PermissionHelper;

import javax.inject.Provider;

/**
 * Each get() builds a new RecordVideoAction from freshly resolved providers.
 */
public final class RecordVideoActionFactory implements Factory<CameraCaptureAction.RecordVideoAction> {
  private final Provider<PermissionHelper> permissionsProvider;

  /**
   * The File resolved here becomes the action's capture directory, where launch() creates its
   * output files.
   */
  private final Provider<File> fileProvider;

  private final Provider<IntentFactory> intentFactoryProvider;

  public RecordVideoActionFactory(Provider<PermissionHelper> permissionsProvider,
      Provider<File> fileProvider, Provider<IntentFactory> intentFactoryProvider) {
    this.permissionsProvider = permissionsProvider;
    this.fileProvider = fileProvider;
    this.intentFactoryProvider = intentFactoryProvider;
  }

  public static RecordVideoActionFactory create(Provider<PermissionHelper> permissionsProvider,
      Provider<File> fileProvider, Provider<IntentFactory> intentFactoryProvider) {
    return new RecordVideoActionFactory(permissionsProvider, fileProvider, intentFactoryProvider);
  }

  /**
   * This static method lives in the same package as RecordVideoAction, so it can reach that
   * class's package-private constructor.
   */
  public static CameraCaptureAction.RecordVideoAction provideInstance(PermissionHelper permissions,
      File directory, IntentFactory intentFactory) {
    return new CameraCaptureAction.RecordVideoAction(permissions, directory, intentFactory);
  }

  @Override
  public CameraCaptureAction.RecordVideoAction get() {
    // Each call returns a separate action, so the pending output file held by one action is never
    // seen by another.
    return provideInstance(permissionsProvider.get(), fileProvider.get(), intentFactoryProvider.get());
  }
}
