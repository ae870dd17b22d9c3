/*
 * Dagger factory for EnvironmentsDao. get() resolves the environments database, and the static
 * provide asks AppModule.getEnvironmentsStore for its dao().
 */
package app.di2;

import com.zennetec.mobilesky.database.environtments.EnvironmentsDao;
import com.zennetec.mobilesky.database.environtments.EnvironmentsDatabase;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class EnvironmentsDaoFactory implements Factory<EnvironmentsDao> {
    private final AppModule module;
    private final Provider<EnvironmentsDatabase> databaseProvider;

    public EnvironmentsDaoFactory(AppModule module, Provider<EnvironmentsDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    public static EnvironmentsDaoFactory create(AppModule module, Provider<EnvironmentsDatabase> databaseProvider) {
        return new EnvironmentsDaoFactory(module, databaseProvider);
    }

    public static EnvironmentsDao provide(AppModule module, EnvironmentsDatabase environmentsDatabase) {
        // A null DAO makes checkNotNullFromProvides throw a NullPointerException.
        // getEnvironmentsDao, which reads store(), is not used here.
        return Preconditions.checkNotNullFromProvides(module.getEnvironmentsStore(environmentsDatabase));
    }

    @Override
    public EnvironmentsDao get() {
        return provide(module, databaseProvider.get());
    }
}
