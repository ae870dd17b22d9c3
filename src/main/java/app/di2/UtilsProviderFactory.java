/*
 * Builds a ParcelableCache on top of a BlobCacheManager. get() takes the manager from its provider
 * and passes it, with the held AppModule, to provideUtilsProvider, which calls
 * createParcelableCache and null-checks the result. The cache therefore needs a BlobCacheManager
 * to be obtainable whenever one is requested, and this class stores neither.
 */
package app.di2;

import com.zennetec.mobilesky.utils.BlobCacheManager;
import com.zennetec.mobilesky.utils.ParcelableCache;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UtilsProviderFactory implements Factory<ParcelableCache> {

    private final AppModule component;
    /**
     * This is resolved on each get(), not at construction.
     */
    private final Provider<BlobCacheManager> blobCacheManagerProvider;

    public UtilsProviderFactory(AppModule component, Provider<BlobCacheManager> blobCacheManagerProvider) {
        this.component = component;
        this.blobCacheManagerProvider = blobCacheManagerProvider;
    }

    public static UtilsProviderFactory create(AppModule component, Provider<BlobCacheManager> blobCacheManagerProvider) {
        return new UtilsProviderFactory(component, blobCacheManagerProvider);
    }

    /**
     * createParcelableCache builds the ParcelableCache from the BlobCacheManager. A null result
     * throws NullPointerException here.
     */
    public static ParcelableCache provideUtilsProvider(AppModule instance, BlobCacheManager blobCacheManager) {
        return Preconditions.checkNotNullFromProvides(
                instance.createParcelableCache(blobCacheManager)
        );
    }

    @Override
    public ParcelableCache get() {
        // Each call yields whatever createParcelableCache returns for the manager fetched at that
        // moment.
        return provideUtilsProvider(this.component, this.blobCacheManagerProvider.get());
    }
}
