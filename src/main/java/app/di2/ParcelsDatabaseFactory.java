/*
 * Provides a BlobDatabase backed by "parcels-db", built by DatabaseModule.provideParcelsDatabase
 * from a DatabaseBuilder taken from the provider, and null-checked.
 */
package app.di2;

import app.ralmero.DatabaseBuilder;
import com.zennetec.mobilesky.utils.BlobDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ParcelsDatabaseFactory implements Factory<BlobDatabase> {

    private final Provider<DatabaseBuilder> roomBuilderProvider;

    public ParcelsDatabaseFactory(Provider<DatabaseBuilder> roomBuilderProvider) {
        this.roomBuilderProvider = roomBuilderProvider;
    }

    public static ParcelsDatabaseFactory create(Provider<DatabaseBuilder> roomBuilderProvider) {
        return new ParcelsDatabaseFactory(roomBuilderProvider);
    }

    /**
     * Has the same return type as BlobDatabaseFactory.provideBlobDatabase; only the file name
     * passed in DatabaseModule differs, and no migrations are added.
     */
    public static BlobDatabase provideParcelsDatabase(DatabaseBuilder builder) {
        return Preconditions.checkNotNullFromProvides(
                DatabaseModule.provideParcelsDatabase(builder)
        );
    }

    @Override
    public BlobDatabase get() {
        // A fresh build runs on each call, and no instance is held.
        return provideParcelsDatabase(this.roomBuilderProvider.get());
    }
}
