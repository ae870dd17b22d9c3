package app.deeplink;

import android.content.res.Resources;

import com.zennetec.mobilesky.deeplink.DeepLinkHandler;
import com.zennetec.mobilesky.repository.NotificationRepository;
import com.zennetec.mobilesky.utils.LinkHandler;
import com.zennetec.sdk.EnvironmentSettings;

import dg.e_2;
import ph.a_2;

/**
 * Provides DeepLinkViewModel. Each get() resolves all six providers, in declaration order, and
 * builds a new view model, so nothing is shared between calls beyond what the providers themselves
 * share.
 */
public final class NavigationControllerFactory implements e_2<DeepLinkViewModel> {
  private final a_2<DeepLinkHandler> deepLinkHandlerProvider;

  private final a_2<NotificationRepository> notificationRepositoryProvider;

  private final a_2<ChartValueFormatter> chartProvider;

  private final a_2<LinkHandler> utilsProvider;

  private final a_2<EnvironmentSettings> environmentSettingsProvider;

  private final a_2<Resources> resourcesProvider;

  public NavigationControllerFactory(
      a_2<DeepLinkHandler> deepLinkHandlerProvider,
      a_2<NotificationRepository> notificationRepositoryProvider,
      a_2<ChartValueFormatter> chartProvider,
      a_2<LinkHandler> utilsProvider,
      a_2<EnvironmentSettings> environmentSettingsProvider,
      a_2<Resources> resourcesProvider) {
    this.deepLinkHandlerProvider = deepLinkHandlerProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.chartProvider = chartProvider;
    this.utilsProvider = utilsProvider;
    this.environmentSettingsProvider = environmentSettingsProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public DeepLinkViewModel get() {
    return newInstance(
        deepLinkHandlerProvider.get(),
        notificationRepositoryProvider.get(),
        chartProvider.get(),
        utilsProvider.get(),
        environmentSettingsProvider.get(),
        resourcesProvider.get());
  }

  /**
   * Only captures the providers; nothing is resolved until get().
   */
  public static NavigationControllerFactory create(
      a_2<DeepLinkHandler> deepLinkHandlerProvider,
      a_2<NotificationRepository> notificationRepositoryProvider,
      a_2<ChartValueFormatter> chartProvider,
      a_2<LinkHandler> utilsProvider,
      a_2<EnvironmentSettings> environmentSettingsProvider,
      a_2<Resources> resourcesProvider) {
    return new NavigationControllerFactory(
        deepLinkHandlerProvider,
        notificationRepositoryProvider,
        chartProvider,
        utilsProvider,
        environmentSettingsProvider,
        resourcesProvider);
  }

  /**
   * Builds the view model from ready instances. Argument order must match the DeepLinkViewModel
   * constructor, because the parameters are all of distinct types except where call sites rely on
   * position.
   */
  public static DeepLinkViewModel newInstance(DeepLinkHandler deepLinkHandler,
      NotificationRepository notificationRepository,
      ChartValueFormatter chart,
      LinkHandler utils,
      EnvironmentSettings environmentSettings,
      Resources resources) {
    return new DeepLinkViewModel(
        deepLinkHandler,
        notificationRepository,
        chart,
        utils,
        environmentSettings,
        resources);
  }
}
