package com.zennetec.mobilesky.utils;

import dagger.internal.Factory;

import java.io.File;

import permissions.PermissionHelper;

import javax.inject.Provider;

/**
 * Each get() builds a new RecordVideoAction from freshly resolved providers. activityProvider
 * supplies the PermissionHelper.
 */
public final class RecordVideoActionFactory implements Factory<CameraCaptureAction.RecordVideoAction> {
  private final Provider<PermissionHelper> activityProvider;

  private final Provider<File> fileProvider;

  private final Provider<IntentFactory> intentFactoryProvider;

  public RecordVideoActionFactory(Provider<PermissionHelper> activityProvider,
      Provider<File> fileProvider, Provider<IntentFactory> intentFactoryProvider) {
    this.activityProvider = activityProvider;
    this.fileProvider = fileProvider;
    this.intentFactoryProvider = intentFactoryProvider;
  }

  public static RecordVideoActionFactory create(Provider<PermissionHelper> activityProvider,
      Provider<File> fileProvider, Provider<IntentFactory> intentFactoryProvider) {
    return new RecordVideoActionFactory(activityProvider, fileProvider, intentFactoryProvider);
  }

  public static CameraCaptureAction.RecordVideoAction provideInstance(PermissionHelper activityProvider,
      File fileProvider, IntentFactory intentFactoryProvider) {
    // Works only from this package, because the RecordVideoAction constructor is package-private.
    return new CameraCaptureAction.RecordVideoAction(activityProvider, fileProvider, intentFactoryProvider);
  }

  @Override
  public CameraCaptureAction.RecordVideoAction get() {
    return provideInstance(activityProvider.get(), fileProvider.get(), intentFactoryProvider.get());
  }
}
