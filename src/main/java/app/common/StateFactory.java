/*
 * Supplies State objects for Dagger; State takes no arguments, so a single factory is lazily
 * created by the nested holder class, while get constructs a new State each time.
 */
package app.common;

import dagger.internal.Factory;

/** Factory for creating instances of State. */
public final class StateFactory implements Factory<State> {

  private static final class InstanceHolder {
    private static final StateFactory instance = new StateFactory();
  }

  public static StateFactory getInstance() {
    return InstanceHolder.instance;
  }

  public static State newInstance() {
    return new State();
  }

  @Override
  public State get() {
    return newInstance();
  }
}
