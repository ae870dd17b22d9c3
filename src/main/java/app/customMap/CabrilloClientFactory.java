/*
 * Makes a new CabrilloClient on every get(). create() returns one shared factory, which the holder
 * class builds the first time it is accessed.
 */
package app.customMap;

import dagger.internal.Factory;

public final class CabrilloClientFactory implements Factory<CabrilloClient> {
  @Override
  public CabrilloClient get() {
    return newInstance();
  }

  public static CabrilloClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CabrilloClient newInstance() {
    return new CabrilloClient();
  }

  /**
   * The JVM loads this class only on the first create() call and initializes it once, even if
   * several threads call at the same time.
   */
  private static final class InstanceHolder {
    private static final CabrilloClientFactory INSTANCE = new CabrilloClientFactory();
  }
}
