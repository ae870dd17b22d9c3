package com.zennetec.mobilesky.utils;

import dg.e_2;

import java.io.File;

import permission.PermissionHelper;

import ph.a_2;

/**
 * Each get() builds a new RecordVideoAction from freshly resolved providers. activityProvider
 * supplies the PermissionHelper.
 */
public final class RecordVideoActionFactory implements e_2<CameraCaptureAction.RecordVideoAction> {
  private final a_2<PermissionHelper> activityProvider;

  private final a_2<File> fileProvider;

  private final a_2<IntentFactory> intentFactoryProvider;

  public RecordVideoActionFactory(a_2<PermissionHelper> activityProvider,
      a_2<File> fileProvider, a_2<IntentFactory> intentFactoryProvider) {
    this.activityProvider = activityProvider;
    this.fileProvider = fileProvider;
    this.intentFactoryProvider = intentFactoryProvider;
  }

  public static RecordVideoActionFactory create(a_2<PermissionHelper> activityProvider,
      a_2<File> fileProvider, a_2<IntentFactory> intentFactoryProvider) {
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
