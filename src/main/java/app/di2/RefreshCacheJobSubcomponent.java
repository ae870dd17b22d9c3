/*
 * Dagger Android injector for RefreshCacheJobService; its Builder is the AndroidInjector.Factory
 * that creates an injector for a given service instance.
 */
package app.di2;

import com.zennetec.sdk.offline.RefreshCacheJobService;

import dagger.android.AndroidInjector;

public interface RefreshCacheJobSubcomponent extends AndroidInjector<RefreshCacheJobService> {

    interface Builder extends AndroidInjector.Factory<RefreshCacheJobService> {

    }
}
