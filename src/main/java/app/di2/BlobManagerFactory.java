/*
 * Dagger factory that wraps a BlobCacheManager in a BundleCache, so building a BundleCache first
 * builds or fetches a manager through the provider.
 */
package app.di2;

import com.zennetec.mobilesky.utils.BlobCacheManager;
import com.zennetec.mobilesky.utils.BundleCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Turns a BlobCacheManager into a BundleCache through createBundleCache. The manager provider is
 * queried on each get().
 */
public final class BlobManagerFactory implements Factory<BundleCache> {
  private final AppModule module;

  /**
   * Provider of the manager that createBundleCache consumes. It is invoked inside get() only,
   * never in the constructor or create.
   */
  private final Provider<BlobCacheManager> blobCacheManagerProvider;

  public BlobManagerFactory(AppModule module, Provider<BlobCacheManager> blobCacheManagerProvider) {
    this.module = module;
    this.blobCacheManagerProvider = blobCacheManagerProvider;
  }

  @Override
  public BundleCache get() {
    return provideBlobManager(module, blobCacheManagerProvider.get());
  }

  public static BlobManagerFactory create(AppModule module,
      Provider<BlobCacheManager> blobCacheManagerProvider) {
    return new BlobManagerFactory(module, blobCacheManagerProvider);
  }

  /**
   * Static path that needs no factory instance. A null from createBundleCache becomes a
   * NullPointerException through checkNotNullFromProvides rather than a null result.
   */
  public static BundleCache provideBlobManager(AppModule instance, BlobCacheManager blobCacheManager) {
    return Preconditions.checkNotNullFromProvides(instance.createBundleCache(blobCacheManager));
  }
}
