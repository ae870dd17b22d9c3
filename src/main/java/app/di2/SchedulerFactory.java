/*
 * Stateless Dagger factory for the Scheduler from RemoteConfigValues.provideScheduler. getInstance
 * shares one instance, which the holder class creates lazily on first use. Every get() asks
 * RemoteConfigValues again and rejects null.
 */
package app.di2;

import io.reactivex.rxjava3.core.Scheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SchedulerFactory implements Factory<Scheduler> {
  @Override
  public Scheduler get() {
    return provideScheduler();
  }

  public static SchedulerFactory getInstance() {
    return SchedulerFactory.InstanceHolder.INSTANCE;
  }

  public static Scheduler provideScheduler() {
    return Preconditions.checkNotNullFromProvides(RemoteConfigValues.provideScheduler());
  }

  private static final class InstanceHolder {
    private static final SchedulerFactory INSTANCE = new SchedulerFactory();
  }
}
