package app.di2;

import com.zennetec.mobilesky.push.NotificationActionService;

import dagger.android.AndroidInjector;

/**
 * Injector for NotificationActionService, whose Builder creates it from the service instance.
 */
public interface NotificationActionServiceSubcomponent extends AndroidInjector<NotificationActionService> {
  interface Builder extends AndroidInjector.Factory<NotificationActionService> {
  }
}
