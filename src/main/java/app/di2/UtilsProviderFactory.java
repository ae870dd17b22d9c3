package app.di2;

import com.zennetec.mobilesky.utils.BlobCacheManager;
import com.zennetec.mobilesky.utils.ParcelableCache;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UtilsProviderFactory implements Factory<ParcelableCache> {

    private final AppModule component;
    private final Provider<BlobCacheManager> utilsProvider;

    public UtilsProviderFactory(AppModule component, Provider<BlobCacheManager> utilsProvider) {
        this.component = component;
        this.utilsProvider = utilsProvider;
    }

    public static UtilsProviderFactory create(AppModule component, Provider<BlobCacheManager> utilsProvider) {
        return new UtilsProviderFactory(component, utilsProvider);
    }

    /**
     * createParcelableCache builds the ParcelableCache from the BlobCacheManager. A null result
     * throws NullPointerException here.
     */
    public static ParcelableCache provideUtilsProvider(AppModule instance, BlobCacheManager utils) {
        return Preconditions.checkNotNullFromProvides(
                instance.createParcelableCache(utils)
        );
    }

    @Override
    public ParcelableCache get() {
        return provideUtilsProvider(this.component, this.utilsProvider.get());
    }
}
