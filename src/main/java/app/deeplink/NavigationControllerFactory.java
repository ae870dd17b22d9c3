/*
 * Dagger factory for DeepLinkViewModel. get() resolves all six providers on each call: a
 * DeepLinkHandler, a NotificationRepository, a ChartValueFormatter, a LinkHandler, environment
 * settings and Resources. newInstance then passes them, in that order, to the view model
 * constructor. The handler and formatter are the types that DeepLinkHandlerFactory and
 * DocumentHandlerFactory build. This class never caches, so whether view models share a handler or
 * formatter depends only on how those providers are scoped.
 */
package app.deeplink;

import android.content.res.Resources;

import com.zennetec.mobilesky.deeplink.DeepLinkHandler;
import com.zennetec.mobilesky.repository.NotificationRepository;
import com.zennetec.mobilesky.utils.LinkHandler;
import com.zennetec.sdk.EnvironmentSettings;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NavigationControllerFactory implements Factory<DeepLinkViewModel> {
  private final Provider<DeepLinkHandler> deepLinkHandlerProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  /**
   * DeepLinkHandler also receives a ChartValueFormatter. If this provider returns a new instance
   * on each get(), the view model and its handler hold separate formatters.
   */
  private final Provider<ChartValueFormatter> universalLinkRepositoryProvider;

  private final Provider<LinkHandler> linkHandlerProvider;

  private final Provider<EnvironmentSettings> environmentSettingsProvider;

  private final Provider<Resources> resourcesProvider;

  public NavigationControllerFactory(
      Provider<DeepLinkHandler> deepLinkHandlerProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ChartValueFormatter> universalLinkRepositoryProvider,
      Provider<LinkHandler> linkHandlerProvider,
      Provider<EnvironmentSettings> environmentSettingsProvider,
      Provider<Resources> resourcesProvider) {
    this.deepLinkHandlerProvider = deepLinkHandlerProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.universalLinkRepositoryProvider = universalLinkRepositoryProvider;
    this.linkHandlerProvider = linkHandlerProvider;
    this.environmentSettingsProvider = environmentSettingsProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public DeepLinkViewModel get() {
    // Each call constructs a new view model.
    return newInstance(
        deepLinkHandlerProvider.get(),
        notificationRepositoryProvider.get(),
        universalLinkRepositoryProvider.get(),
        linkHandlerProvider.get(),
        environmentSettingsProvider.get(),
        resourcesProvider.get());
  }

  public static NavigationControllerFactory create(
      Provider<DeepLinkHandler> deepLinkHandlerProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ChartValueFormatter> universalLinkRepositoryProvider,
      Provider<LinkHandler> linkHandlerProvider,
      Provider<EnvironmentSettings> environmentSettingsProvider,
      Provider<Resources> resourcesProvider) {
    return new NavigationControllerFactory(
        deepLinkHandlerProvider,
        notificationRepositoryProvider,
        universalLinkRepositoryProvider,
        linkHandlerProvider,
        environmentSettingsProvider,
        resourcesProvider);
  }

  /**
   * Direct construction path. The six types all differ, so a swapped argument fails to compile
   * rather than silently miswiring.
   */
  public static DeepLinkViewModel newInstance(DeepLinkHandler deepLinkHandler,
      NotificationRepository notificationRepository,
      ChartValueFormatter universalLinkRepository,
      LinkHandler linkHandler,
      EnvironmentSettings environmentSettings,
      Resources resources) {
    return new DeepLinkViewModel(
        deepLinkHandler,
        notificationRepository,
        universalLinkRepository,
        linkHandler,
        environmentSettings,
        resources);
  }
}
