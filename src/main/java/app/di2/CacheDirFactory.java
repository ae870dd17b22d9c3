/*
 * Dagger factory that supplies a File by asking the module for the attachments directory of the
 * Context its provider yields.
 */
package app.di2;

import android.content.Context;

import java.io.File;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CacheDirFactory implements Factory<File> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public CacheDirFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public File get() {
    return provideCacheDir(module, contextProvider.get());
  }

  public static CacheDirFactory create(AppModule module, Provider<Context> contextProvider) {
    return new CacheDirFactory(module, contextProvider);
  }

  /**
   * The directory comes from getAttachmentsDir. A null there is turned into a NullPointerException
   * rather than returned.
   */
  public static File provideCacheDir(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.getAttachmentsDir(context));
  }
}
