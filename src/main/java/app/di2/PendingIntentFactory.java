/*
 * Dagger factory for the PendingIntent that stops tracking. Each get() resolves both a Context and
 * an Intent and passes them to AlarmIntentFactory.createStopTrackingPendingIntent; no AppModule is
 * involved.
 */
package app.di2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PendingIntentFactory implements Factory<PendingIntent> {
  private final Provider<Context> contextProvider;

  private final Provider<Intent> intentProvider;

  public PendingIntentFactory(Provider<Context> contextProvider,
      Provider<Intent> intentProvider) {
    this.contextProvider = contextProvider;
    this.intentProvider = intentProvider;
  }

  @Override
  public PendingIntent get() {
    // Java evaluates the arguments left to right, so the context is resolved before the intent.
    return providePendingIntent(contextProvider.get(), intentProvider.get());
  }

  public static PendingIntentFactory create(Provider<Context> contextProvider,
      Provider<Intent> intentProvider) {
    return new PendingIntentFactory(contextProvider, intentProvider);
  }

  public static PendingIntent providePendingIntent(Context context, Intent intent) {
    // A null PendingIntent throws NullPointerException here instead of being returned.
    return Preconditions.checkNotNullFromProvides(AlarmIntentFactory.createStopTrackingPendingIntent(context, intent));
  }
}
