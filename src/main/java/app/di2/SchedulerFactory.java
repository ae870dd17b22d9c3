package app.di2;

import pg.u_2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Initialization-on-demand holder: the single instance is created on first getInstance. A null
 * scheduler throws.
 */
public final class SchedulerFactory implements Factory<u_2> {
  @Override
  public u_2 get() {
    return provideScheduler();
  }

  public static SchedulerFactory getInstance() {
    return SchedulerFactory.InstanceHolder.INSTANCE;
  }

  public static u_2 provideScheduler() {
    return Preconditions.checkNotNullFromProvides(RemoteConfigValues.provideScheduler());
  }

  private static final class InstanceHolder {
    private static final SchedulerFactory INSTANCE = new SchedulerFactory();
  }
}
