/*
 * Dagger factory that builds a MobileDeepLinkIntentGenerator from a PackageManager and an
 * IntentFactory, resolving both providers on each get(). ResourceBackedFactory needs the resulting
 * generator to build MobileDeepLinkViewModel.
 */
package app.deeplink;

import android.content.pm.PackageManager;

import com.zennetec.mobilesky.utils.IntentFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PackageManagerIntentFactory implements Factory<MobileDeepLinkIntentGenerator> {
  private final Provider<PackageManager> packageManagerProvider;

  private final Provider<IntentFactory> intentFactoryProvider;

  public PackageManagerIntentFactory(
      Provider<PackageManager> packageManagerProvider,
      Provider<IntentFactory> intentFactoryProvider) {
    this.packageManagerProvider = packageManagerProvider;
    this.intentFactoryProvider = intentFactoryProvider;
  }

  @Override
  public MobileDeepLinkIntentGenerator get() {
    return newInstance(
        packageManagerProvider.get(), intentFactoryProvider.get());
  }

  public static PackageManagerIntentFactory create(
      Provider<PackageManager> packageManagerProvider,
      Provider<IntentFactory> intentFactoryProvider) {
    return new PackageManagerIntentFactory(packageManagerProvider, intentFactoryProvider);
  }

  /**
   * Both get() and direct callers build the generator here, taking PackageManager first and
   * IntentFactory second.
   */
  public static MobileDeepLinkIntentGenerator newInstance(PackageManager packageManager,
      IntentFactory intentFactory) {
    return new MobileDeepLinkIntentGenerator(packageManager, intentFactory);
  }
}
