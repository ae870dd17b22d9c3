package app.deeplink;

import android.content.res.Resources;

import dg.e_2;
import ph.a_2;

/**
 * Builds a fresh MobileDeepLinkViewModel on every get(), resolving the parser, intent generator
 * and Resources providers each time.
 */
public final class ResourceBackedFactory implements e_2<MobileDeepLinkViewModel> {
  private final a_2<MobileDeepLinkParser> mobileDeepLinkParserProvider;

  private final a_2<MobileDeepLinkIntentGenerator> mobileDeepLinkIntentGeneratorProvider;

  private final a_2<Resources> resourcesProvider;

  public ResourceBackedFactory(
      a_2<MobileDeepLinkParser> mobileDeepLinkParserProvider,
      a_2<MobileDeepLinkIntentGenerator> mobileDeepLinkIntentGeneratorProvider,
      a_2<Resources> resourcesProvider) {
    this.mobileDeepLinkParserProvider = mobileDeepLinkParserProvider;
    this.mobileDeepLinkIntentGeneratorProvider = mobileDeepLinkIntentGeneratorProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public MobileDeepLinkViewModel get() {
    return newInstance(
        mobileDeepLinkParserProvider.get(),
        mobileDeepLinkIntentGeneratorProvider.get(),
        resourcesProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get().
   */
  public static ResourceBackedFactory create(
      a_2<MobileDeepLinkParser> mobileDeepLinkParserProvider,
      a_2<MobileDeepLinkIntentGenerator> mobileDeepLinkIntentGeneratorProvider,
      a_2<Resources> resourcesProvider) {
    return new ResourceBackedFactory(
        mobileDeepLinkParserProvider, mobileDeepLinkIntentGeneratorProvider, resourcesProvider);
  }

  /**
   * Builds the view model from ready instances, for use without providers.
   */
  public static MobileDeepLinkViewModel newInstance(
      MobileDeepLinkParser mobileDeepLinkParser,
      MobileDeepLinkIntentGenerator mobileDeepLinkIntentGenerator,
      Resources resources) {
    return new MobileDeepLinkViewModel(
        mobileDeepLinkParser, mobileDeepLinkIntentGenerator, resources);
  }
}
