package app.di2;

import com.zennetec.mobilesky.push.OfflineBackgroundSyncService;

import dagger.android.AndroidInjector;

/**
 * Injector for OfflineBackgroundSyncService, whose Builder creates it from the service instance.
 */
public interface OfflineSyncServiceSubcomponent extends AndroidInjector<OfflineBackgroundSyncService> {
  interface Builder extends AndroidInjector.Factory<OfflineBackgroundSyncService> {
  }
}
