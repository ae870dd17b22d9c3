/*
 * Provides the EnvironmentsDatabase: a DatabaseBuilder from the provider goes to
 * DatabaseModule.provideEnvironmentsDatabase, which opens "environment-db" with three migrations,
 * and the result is null-checked.
 */
package app.di2;

import app.ralmero.DatabaseBuilder;
import com.zennetec.mobilesky.database.environtments.EnvironmentsDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EnvironmentsDatabaseFactory implements Factory<EnvironmentsDatabase> {

    private final Provider<DatabaseBuilder> roomBuilderProvider;

    public EnvironmentsDatabaseFactory(Provider<DatabaseBuilder> roomBuilderProvider) {
        this.roomBuilderProvider = roomBuilderProvider;
    }

    public static EnvironmentsDatabaseFactory create(Provider<DatabaseBuilder> roomBuilderProvider) {
        return new EnvironmentsDatabaseFactory(roomBuilderProvider);
    }

    /**
     * The migration setup stays in DatabaseModule, so adding a migration means changing that
     * chain, not this method.
     */
    public static EnvironmentsDatabase provideEnvironmentsDatabase(DatabaseBuilder builder) {
        return Preconditions.checkNotNullFromProvides(
                DatabaseModule.provideEnvironmentsDatabase(builder)
        );
    }

    @Override
    public EnvironmentsDatabase get() {
        // No database is retained here; each call runs the full build again.
        return provideEnvironmentsDatabase(this.roomBuilderProvider.get());
    }
}
