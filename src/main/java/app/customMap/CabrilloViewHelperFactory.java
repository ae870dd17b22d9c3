/*
 * Makes a new CabrilloViewHelper on every get(). create() hands out one shared factory, which the
 * holder class builds lazily on first access.
 */
package app.customMap;

import dagger.internal.Factory;

public final class CabrilloViewHelperFactory implements Factory<CabrilloViewHelper> {
  @Override
  public CabrilloViewHelper get() {
    return newInstance();
  }

  public static CabrilloViewHelperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CabrilloViewHelper newInstance() {
    return new CabrilloViewHelper();
  }

  private static final class InstanceHolder {
    private static final CabrilloViewHelperFactory INSTANCE = new CabrilloViewHelperFactory();
  }
}
