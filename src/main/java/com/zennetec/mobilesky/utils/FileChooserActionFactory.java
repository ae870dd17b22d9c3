/*
 * Dagger factory that builds a new FileChooserAction on each get(), resolving the context, File
 * and IntentFactory providers in constructor order.
 */
package com.zennetec.mobilesky.utils;

import android.content.Context;

import dagger.internal.Factory;

import java.io.File;

import javax.inject.Provider;

public final class FileChooserActionFactory implements Factory<FileChooserAction> {
  private final Provider<Context> contextProvider;

  /**
   * The File this provider yields is handed to FileChooserAction as its filesDir argument.
   */
  private final Provider<File> fileProvider;

  private final Provider<IntentFactory> intentFactoryProvider;

  public FileChooserActionFactory(Provider<Context> contextProvider, Provider<File> fileProvider,
      Provider<IntentFactory> intentFactoryProvider) {
    this.contextProvider = contextProvider;
    this.fileProvider = fileProvider;
    this.intentFactoryProvider = intentFactoryProvider;
  }

  public static FileChooserActionFactory create(Provider<Context> contextProvider,
      Provider<File> fileProvider, Provider<IntentFactory> intentFactoryProvider) {
    return new FileChooserActionFactory(contextProvider, fileProvider, intentFactoryProvider);
  }

  /**
   * Despite their names, these parameters are resolved values. They are forwarded positionally, so
   * their order must match the FileChooserAction constructor.
   */
  public static FileChooserAction provideInstance(Context contextProvider, File fileProvider,
      IntentFactory intentFactoryProvider) {
    return new FileChooserAction(contextProvider, fileProvider, intentFactoryProvider);
  }

  @Override
  public FileChooserAction get() {
    return provideInstance(contextProvider.get(), fileProvider.get(), intentFactoryProvider.get());
  }
}
