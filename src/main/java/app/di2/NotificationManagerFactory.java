/*
 * Dagger factory for NotificationManagerCompat. Each get() resolves a Context and passes it with
 * the stored AppModule to createNotificationManager, so every request gets whatever that method
 * returns for the Context resolved at that moment.
 */
package app.di2;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NotificationManagerFactory implements Factory<NotificationManagerCompat> {
  private final AppModule component;

  private final Provider<Context> contextProvider;

  public NotificationManagerFactory(AppModule component, Provider<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManagerCompat get() {
    return provideNotificationManager(component, contextProvider.get());
  }

  public static NotificationManagerFactory create(AppModule component,
      Provider<Context> contextProvider) {
    return new NotificationManagerFactory(component, contextProvider);
  }

  /**
   * A null manager from the module throws NullPointerException through Dagger's provides check
   * rather than being injected.
   */
  public static NotificationManagerCompat provideNotificationManager(AppModule component,
      Context context) {
    return Preconditions.checkNotNullFromProvides(component.createNotificationManager(context));
  }
}
