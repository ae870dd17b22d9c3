package com.zennetec.mobilesky.utils;

import dagger.internal.Factory;

import java.io.File;

import permissions.PermissionHelper;

import javax.inject.Provider;

/**
 * Each get() resolves the providers afresh. activityProvider supplies the PermissionHelper, not an
 * activity.
 */
public final class TakePhotoActionFactory implements Factory<CameraCaptureAction.TakePhotoAction> {
  private final Provider<PermissionHelper> activityProvider;

  private final Provider<File> fileProvider;

  private final Provider<IntentFactory> intentFactoryProvider;

  public TakePhotoActionFactory(Provider<PermissionHelper> activityProvider,
      Provider<File> fileProvider, Provider<IntentFactory> intentFactoryProvider) {
    this.activityProvider = activityProvider;
    this.fileProvider = fileProvider;
    this.intentFactoryProvider = intentFactoryProvider;
  }

  public static TakePhotoActionFactory create(Provider<PermissionHelper> activityProvider,
      Provider<File> fileProvider, Provider<IntentFactory> intentFactoryProvider) {
    return new TakePhotoActionFactory(activityProvider, fileProvider, intentFactoryProvider);
  }

  public static CameraCaptureAction.TakePhotoAction provideInstance(PermissionHelper activityProvider,
      File fileProvider, IntentFactory intentFactoryProvider) {
    // Each call makes a new action, so the pending outputFile is held per instance and never
    // shared between results of get().
    return new CameraCaptureAction.TakePhotoAction(activityProvider, fileProvider, intentFactoryProvider);
  }

  @Override
  public CameraCaptureAction.TakePhotoAction get() {
    return provideInstance(activityProvider.get(), fileProvider.get(), intentFactoryProvider.get());
  }
}
