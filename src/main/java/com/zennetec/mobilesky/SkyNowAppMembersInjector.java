package com.zennetec.mobilesky;

import com.zennetec.mobilesky.utils.SecurityProviderUpdater;

public final class SkyNowAppMembersInjector implements bg.b_2<SkyNowApp> {
  /**
   * This writes the package-private field directly, so the injector has to stay in SkyNowApp's
   * package.
   */
  public static void injectRepository(SkyNowApp instance, SecurityProviderUpdater repository) {
    instance.repository = repository;
  }
}
