package app.deeplink;

import android.content.pm.PackageManager;

import com.zennetec.mobilesky.utils.IntentFactory;

import dg.e_2;
import ph.a_2;

/**
 * Each get() resolves the PackageManager and IntentFactory providers and builds a new
 * MobileDeepLinkIntentGenerator.
 */
public final class PackageManagerIntentFactory implements e_2<MobileDeepLinkIntentGenerator> {
  private final a_2<PackageManager> packageManagerProvider;

  private final a_2<IntentFactory> intentFactoryProvider;

  public PackageManagerIntentFactory(
      a_2<PackageManager> packageManagerProvider,
      a_2<IntentFactory> intentFactoryProvider) {
    this.packageManagerProvider = packageManagerProvider;
    this.intentFactoryProvider = intentFactoryProvider;
  }

  @Override
  public MobileDeepLinkIntentGenerator get() {
    return newInstance(
        packageManagerProvider.get(), intentFactoryProvider.get());
  }

  public static PackageManagerIntentFactory create(
      a_2<PackageManager> packageManagerProvider,
      a_2<IntentFactory> intentFactoryProvider) {
    return new PackageManagerIntentFactory(packageManagerProvider, intentFactoryProvider);
  }

  /**
   * Arguments go straight to the generator constructor in the same order.
   */
  public static MobileDeepLinkIntentGenerator newInstance(PackageManager packageManager,
      IntentFactory intentFactory) {
    return new MobileDeepLinkIntentGenerator(packageManager, intentFactory);
  }
}
