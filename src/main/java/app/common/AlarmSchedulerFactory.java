/*
 * Builds AlarmScheduler objects for Dagger: create wraps an AlarmManager provider, and get
 * resolves that provider and passes the manager to newInstance.
 */
package app.common;

import android.app.AlarmManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/** AlarmSchedulerFactory is responsible for creating instances of AlarmScheduler */
public final class AlarmSchedulerFactory implements Factory<AlarmScheduler> {
  private final Provider<AlarmManager> managerProvider;

  public AlarmSchedulerFactory(Provider<AlarmManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  public static AlarmSchedulerFactory create(Provider<AlarmManager> managerProvider) {
    return new AlarmSchedulerFactory(managerProvider);
  }

  public static AlarmScheduler newInstance(AlarmManager manager) {
    return new AlarmScheduler(manager);
  }

  @Override
  public AlarmScheduler get() {
    // Each call resolves the provider again and constructs a new AlarmScheduler; a null manager is
    // accepted, since AlarmScheduler skips its alarm calls when it holds none.
    return newInstance(managerProvider.get());
  }
}
