/*
 * Provides the BlobDatabase backed by "bundles-db": a DatabaseBuilder from the provider goes to
 * DatabaseModule.provideBlobDatabase and the result is null-checked. ParcelsDatabaseFactory yields
 * the same type over "parcels-db".
 */
package app.di2;

import app.ralmero.DatabaseBuilder;
import com.zennetec.mobilesky.utils.BlobDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BlobDatabaseFactory implements Factory<BlobDatabase> {

    private final Provider<DatabaseBuilder> roomBuilderProvider;

    public BlobDatabaseFactory(Provider<DatabaseBuilder> roomBuilderProvider) {
        this.roomBuilderProvider = roomBuilderProvider;
    }

    public static BlobDatabaseFactory create(Provider<DatabaseBuilder> roomBuilderProvider) {
        return new BlobDatabaseFactory(roomBuilderProvider);
    }

    /**
     * No migrations are added for this file, unlike the app and environments databases.
     */
    public static BlobDatabase provideBlobDatabase(DatabaseBuilder builder) {
        return Preconditions.checkNotNullFromProvides(
                DatabaseModule.provideBlobDatabase(builder)
        );
    }

    @Override
    public BlobDatabase get() {
        // Each call reruns the build, and nothing is cached here.
        return provideBlobDatabase(this.roomBuilderProvider.get());
    }
}
