/*
 * Dagger factory that obtains an EnvironmentsDao from an EnvironmentsDatabase supplied by its
 * provider, via the module's getEnvironmentsDao.
 */
package app.di2;

import com.zennetec.mobilesky.database.environtments.EnvironmentsDatabase;

import com.zennetec.mobilesky.database.environtments.EnvironmentsDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EnvironmentsDaoFactory2 implements Factory<EnvironmentsDao> {
  private final AppModule module;

  /**
   * Provider queried once per get(). Whether that yields a shared database depends on how the
   * provider is bound.
   */
  private final Provider<EnvironmentsDatabase> databaseProvider;

  public EnvironmentsDaoFactory2(AppModule module, Provider<EnvironmentsDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public EnvironmentsDao get() {
    return provideEnvironmentsDao(module, databaseProvider.get());
  }

  public static EnvironmentsDaoFactory2 create(AppModule module,
      Provider<EnvironmentsDatabase> databaseProvider) {
    return new EnvironmentsDaoFactory2(module, databaseProvider);
  }

  /**
   * checkNotNullFromProvides guarantees a non-null DAO or a thrown NullPointerException.
   */
  public static EnvironmentsDao provideEnvironmentsDao(AppModule instance,
      EnvironmentsDatabase environmentsDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.getEnvironmentsDao(environmentsDatabase));
  }
}
