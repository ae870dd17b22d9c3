package app.injection.sync;

import dagger.MembersInjector;

import com.zennetec.mobilesky.push.OfflineBackgroundSyncService;
import com.zennetec.sdk.offline.OfflineRepository;

public final class OfflineBackgroundSyncServiceInjector {
  public static void injectSyncManager(OfflineBackgroundSyncService instance,
      OfflineRepository syncManager) {
    // Goes through the setter rather than the field, so any logic in setSyncManager runs.
    instance.setOfflineRepository(syncManager);
  }
}
