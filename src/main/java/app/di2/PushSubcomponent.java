/*
 * Dagger Android injector for SkyPushMessagingService; its Builder creates an injector for a given
 * service instance.
 */
package app.di2;

import com.zennetec.mobilesky.push.SkyPushMessagingService;

import dagger.android.AndroidInjector;

public interface PushSubcomponent extends AndroidInjector<SkyPushMessagingService> {

    interface Builder extends AndroidInjector.Factory<SkyPushMessagingService> {

    }
}
