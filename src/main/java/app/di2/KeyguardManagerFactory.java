/*
 * Dagger factory that supplies a KeyguardManager for the Context from its provider.
 */
package app.di2;

import android.app.KeyguardManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class KeyguardManagerFactory implements Factory<KeyguardManager> {
  private final Provider<Context> contextProvider;

  public KeyguardManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public KeyguardManager get() {
    return provideKeyguardManager(contextProvider.get());
  }

  public static KeyguardManagerFactory create(Provider<Context> contextProvider) {
    return new KeyguardManagerFactory(contextProvider);
  }

  /**
   * Calls the static AppModule.getKeyguardManager, which is why this factory holds no module
   * instance. A null result throws.
   */
  public static KeyguardManager provideKeyguardManager(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.getKeyguardManager(context));
  }
}
