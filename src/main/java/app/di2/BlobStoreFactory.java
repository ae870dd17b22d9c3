/*
 * Dagger factory yielding a BlobCacheManager from a BlobDatabase. It produces the same type as
 * BlobHandleFactory but goes through createBlobStore rather than createBlobStore2.
 */
package app.di2;

import com.zennetec.mobilesky.utils.BlobCacheManager;
import com.zennetec.mobilesky.utils.BlobDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BlobStoreFactory implements Factory<BlobCacheManager> {
  private final AppModule module;

  private final Provider<BlobDatabase> blobDatabaseProvider;

  public BlobStoreFactory(AppModule module, Provider<BlobDatabase> blobDatabaseProvider) {
    this.module = module;
    this.blobDatabaseProvider = blobDatabaseProvider;
  }

  @Override
  public BlobCacheManager get() {
    return provideBlobStore(module, blobDatabaseProvider.get());
  }

  public static BlobStoreFactory create(AppModule module,
      Provider<BlobDatabase> blobDatabaseProvider) {
    return new BlobStoreFactory(module, blobDatabaseProvider);
  }

  /**
   * A null from createBlobStore fails fast with a NullPointerException from
   * checkNotNullFromProvides.
   */
  public static BlobCacheManager provideBlobStore(AppModule instance, BlobDatabase blobDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.createBlobStore(blobDatabase));
  }
}
