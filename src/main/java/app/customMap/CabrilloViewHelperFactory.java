package app.customMap;

import dg.e_2;

public final class CabrilloViewHelperFactory implements e_2<CabrilloViewHelper> {
  @Override
  public CabrilloViewHelper get() {
    return newInstance();
  }

  /**
   * The holder class gives one lazily created factory; get() still creates a new
   * CabrilloViewHelper each time.
   */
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
