package app.customMap;

import dg.e_2;

public final class CabrilloClientFactory implements e_2<CabrilloClient> {
  @Override
  public CabrilloClient get() {
    return newInstance();
  }

  /**
   * One shared factory, created lazily and once through the holder class; get() still builds a new
   * client each call.
   */
  public static CabrilloClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CabrilloClient newInstance() {
    return new CabrilloClient();
  }

  private static final class InstanceHolder {
    private static final CabrilloClientFactory INSTANCE = new CabrilloClientFactory();
  }
}
