package com.zennetec.mobilesky.utils;

import android.content.Context;

import dg.e_2;

import java.io.File;

import ph.a_2;

/**
 * Each get() resolves all three providers and returns a new FileChooserAction, so no instance is
 * shared.
 */
public final class FileChooserActionFactory implements e_2<FileChooserAction> {
  private final a_2<Context> contextProvider;

  private final a_2<File> fileProvider;

  private final a_2<IntentFactory> intentFactoryProvider;

  public FileChooserActionFactory(a_2<Context> contextProvider, a_2<File> fileProvider,
      a_2<IntentFactory> intentFactoryProvider) {
    this.contextProvider = contextProvider;
    this.fileProvider = fileProvider;
    this.intentFactoryProvider = intentFactoryProvider;
  }

  public static FileChooserActionFactory create(a_2<Context> contextProvider,
      a_2<File> fileProvider, a_2<IntentFactory> intentFactoryProvider) {
    return new FileChooserActionFactory(contextProvider, fileProvider, intentFactoryProvider);
  }

  public static FileChooserAction provideInstance(Context contextProvider, File fileProvider,
      IntentFactory intentFactoryProvider) {
    // Argument order must match the FileChooserAction constructor: context, files directory,
    // intent factory.
    return new FileChooserAction(contextProvider, fileProvider, intentFactoryProvider);
  }

  @Override
  public FileChooserAction get() {
    return provideInstance(contextProvider.get(), fileProvider.get(), intentFactoryProvider.get());
  }
}
