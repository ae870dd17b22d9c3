/*
 * Supplies Clock objects for Dagger; Clock needs no dependencies, so one shared factory sits in a
 * lazily initialized holder class while get still returns a new Clock each call.
 */
package app.common;

import dagger.internal.Factory;

/** Factory for creating instances of Clock */
public final class ClockFactory implements Factory<Clock> {

  private static final class InstanceHolder {
    private static final ClockFactory instance = new ClockFactory();
  }

  public static ClockFactory getInstance() {
    return InstanceHolder.instance;
  }

  public static Clock newClock() {
    return new Clock();
  }

  @Override
  public Clock get() {
    return newClock();
  }
}
