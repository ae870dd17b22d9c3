package com.zennetec.mobilesky.utils;

import dg.e_2;

import java.io.File;

import permission.PermissionHelper;

import ph.a_2;

/**
 * Each get() resolves the providers afresh. activityProvider supplies the PermissionHelper, not an
 * activity.
 */
public final class TakePhotoActionFactory implements e_2<CameraCaptureAction.TakePhotoAction> {
  private final a_2<PermissionHelper> activityProvider;

  private final a_2<File> fileProvider;

  private final a_2<IntentFactory> intentFactoryProvider;

  public TakePhotoActionFactory(a_2<PermissionHelper> activityProvider,
      a_2<File> fileProvider, a_2<IntentFactory> intentFactoryProvider) {
    this.activityProvider = activityProvider;
    this.fileProvider = fileProvider;
    this.intentFactoryProvider = intentFactoryProvider;
  }

  public static TakePhotoActionFactory create(a_2<PermissionHelper> activityProvider,
      a_2<File> fileProvider, a_2<IntentFactory> intentFactoryProvider) {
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
