/*
 * Makes a new CabrilloModel on every get(). create() returns a single factory that the holder
 * class creates when it is first accessed.
 */
package app.customMap;

import dagger.internal.Factory;

public final class CabrilloModelFactory implements Factory<CabrilloModel> {
  @Override
  public CabrilloModel get() {
    return newInstance();
  }

  public static CabrilloModelFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CabrilloModel newInstance() {
    return new CabrilloModel();
  }

  private static final class InstanceHolder {
    private static final CabrilloModelFactory INSTANCE = new CabrilloModelFactory();
  }
}
