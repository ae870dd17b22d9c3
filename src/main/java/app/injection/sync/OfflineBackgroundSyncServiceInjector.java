package app.injection.sync;

import dagger.MembersInjector;

import com.zennetec.mobilesky.push.OfflineBackgroundSyncService;
import com.zennetec.sdk.offline.OfflineRepository;

public final class OfflineBackgroundSyncServiceInjector {
  public static void injectOfflineRepository(OfflineBackgroundSyncService instance,
      OfflineRepository offlineRepository) {
    // Goes through the setter rather than the field, so any logic in setOfflineRepository runs.
    instance.setOfflineRepository(offlineRepository);
  }
}
