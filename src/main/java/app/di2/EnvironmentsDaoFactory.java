package app.di2;

import com.zennetec.mobilesky.database.environtments.EnvironmentsDao;
import com.zennetec.mobilesky.database.environtments.EnvironmentsDatabase;

/**
 * Holds no dao of its own; databaseProvider is read on every get().
 */
public final class EnvironmentsDaoFactory implements dg.e_2<EnvironmentsDao> {
    private final AppModule module;
    private final ph.a_2<EnvironmentsDatabase> databaseProvider;

    public EnvironmentsDaoFactory(AppModule module, ph.a_2<EnvironmentsDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    public static EnvironmentsDaoFactory create(AppModule module, ph.a_2<EnvironmentsDatabase> databaseProvider) {
        return new EnvironmentsDaoFactory(module, databaseProvider);
    }

    /**
     * Returns database.dao(). AppModule.getEnvironmentsDao instead returns store(), which has the
     * separate EnvironmentsStore type.
     */
    public static EnvironmentsDao provide(AppModule module, EnvironmentsDatabase environmentsDatabase) {
        return dg.j_2.f(module.getEnvironmentsStore(environmentsDatabase));
    }

    @Override
    public EnvironmentsDao get() {
        return provide(module, databaseProvider.get());
    }
}
