/*
 * Builds the AppDatabase by taking a DatabaseBuilder from its provider and delegating to
 * DatabaseModule.provideAppDatabase, which opens "app-db" with the app migration. A null database
 * throws NullPointerException.
 */
package app.di2;

import app.ralmero.DatabaseBuilder;
import com.zennetec.mobilesky.database.app.AppDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppDatabaseFactory implements Factory<AppDatabase> {

    private final Provider<DatabaseBuilder> roomBuilderProvider;

    public AppDatabaseFactory(Provider<DatabaseBuilder> roomBuilderProvider) {
        this.roomBuilderProvider = roomBuilderProvider;
    }

    public static AppDatabaseFactory create(Provider<DatabaseBuilder> roomBuilderProvider) {
        return new AppDatabaseFactory(roomBuilderProvider);
    }

    /**
     * This is the entry for callers that already hold a builder. The database file name and
     * migration live in DatabaseModule, not here.
     */
    public static AppDatabase provideAppDatabase(DatabaseBuilder builder) {
        return Preconditions.checkNotNullFromProvides(
                DatabaseModule.provideAppDatabase(builder)
        );
    }

    @Override
    public AppDatabase get() {
        // Every call runs the build again, since no instance is kept.
        return provideAppDatabase(this.roomBuilderProvider.get());
    }
}
