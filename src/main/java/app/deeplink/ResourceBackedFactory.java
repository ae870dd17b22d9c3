/*
 * Dagger factory for MobileDeepLinkViewModel, combining a MobileDeepLinkParser, a
 * MobileDeepLinkIntentGenerator and Resources. ConfigFactory and PackageManagerIntentFactory build
 * the first two types, so this factory sits at the end of that chain. get() resolves all three
 * providers on each call and returns a new view model.
 */
package app.deeplink;

import android.content.res.Resources;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ResourceBackedFactory implements Factory<MobileDeepLinkViewModel> {
  private final Provider<MobileDeepLinkParser> mobileDeepLinkParserProvider;

  private final Provider<MobileDeepLinkIntentGenerator> mobileDeepLinkIntentGeneratorProvider;

  private final Provider<Resources> resourcesProvider;

  public ResourceBackedFactory(
      Provider<MobileDeepLinkParser> mobileDeepLinkParserProvider,
      Provider<MobileDeepLinkIntentGenerator> mobileDeepLinkIntentGeneratorProvider,
      Provider<Resources> resourcesProvider) {
    this.mobileDeepLinkParserProvider = mobileDeepLinkParserProvider;
    this.mobileDeepLinkIntentGeneratorProvider = mobileDeepLinkIntentGeneratorProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public MobileDeepLinkViewModel get() {
    // Providers are resolved per call, so each view model's parser and generator are whatever
    // those providers return at that moment.
    return newInstance(
        mobileDeepLinkParserProvider.get(),
        mobileDeepLinkIntentGeneratorProvider.get(),
        resourcesProvider.get());
  }

  public static ResourceBackedFactory create(
      Provider<MobileDeepLinkParser> mobileDeepLinkParserProvider,
      Provider<MobileDeepLinkIntentGenerator> mobileDeepLinkIntentGeneratorProvider,
      Provider<Resources> resourcesProvider) {
    return new ResourceBackedFactory(
        mobileDeepLinkParserProvider, mobileDeepLinkIntentGeneratorProvider, resourcesProvider);
  }

  public static MobileDeepLinkViewModel newInstance(
      MobileDeepLinkParser mobileDeepLinkParser,
      MobileDeepLinkIntentGenerator mobileDeepLinkIntentGenerator,
      Resources resources) {
    return new MobileDeepLinkViewModel(
        mobileDeepLinkParser, mobileDeepLinkIntentGenerator, resources);
  }
}
