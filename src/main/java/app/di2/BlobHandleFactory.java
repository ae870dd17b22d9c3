/*
 * Dagger factory for a BlobCacheManager. Each get() takes a BlobDatabase from its provider and
 * hands it to the module's createBlobStore2, whose result must not be null.
 */
package app.di2;

import com.zennetec.mobilesky.utils.BlobCacheManager;
import com.zennetec.mobilesky.utils.BlobDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BlobHandleFactory implements Factory<BlobCacheManager> {
  private final AppModule module;

  private final Provider<BlobDatabase> databaseProvider;

  public BlobHandleFactory(AppModule module, Provider<BlobDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BlobCacheManager get() {
    return provideBlobHandle(module, databaseProvider.get());
  }

  public static BlobHandleFactory create(AppModule module, Provider<BlobDatabase> databaseProvider) {
    return new BlobHandleFactory(module, databaseProvider);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException when createBlobStore2 returns null, so
   * this method never hands back null.
   */
  public static BlobCacheManager provideBlobHandle(AppModule instance, BlobDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.createBlobStore2(database));
  }
}
