/*
 * Dagger factory that builds a ChartValueFormatter from server properties, a DocumentRepository,
 * Resources and an AnalyticsTracker. get() resolves all four providers on each call and hands the
 * values, in that order, to newInstance, which calls the constructor. DeepLinkHandlerFactory takes
 * this type in fourth position and NavigationControllerFactory in third.
 */
package app.deeplink;

import android.content.res.Resources;

import com.zennetec.mobilesky.repository.DocumentRepository;
import com.zennetec.sdk.ServerPropertiesApi;
import com.zennetec.sdk.analytics.AnalyticsTracker;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DocumentHandlerFactory implements Factory<ChartValueFormatter> {
  private final Provider<ServerPropertiesApi> serverPropertiesProvider;

  private final Provider<DocumentRepository> documentRepositoryProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * Resolved in get() like the other three, so each formatter receives a concrete tracker rather
   * than a Provider.
   */
  private final Provider<AnalyticsTracker> analyticsProvider;

  public DocumentHandlerFactory(
      Provider<ServerPropertiesApi> serverPropertiesProvider,
      Provider<DocumentRepository> documentRepositoryProvider,
      Provider<Resources> resourcesProvider,
      Provider<AnalyticsTracker> analyticsProvider) {
    this.serverPropertiesProvider = serverPropertiesProvider;
    this.documentRepositoryProvider = documentRepositoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ChartValueFormatter get() {
    return newInstance(
        serverPropertiesProvider.get(),
        documentRepositoryProvider.get(),
        resourcesProvider.get(),
        analyticsProvider.get());
  }

  public static DocumentHandlerFactory create(
      Provider<ServerPropertiesApi> serverPropertiesProvider,
      Provider<DocumentRepository> documentRepositoryProvider,
      Provider<Resources> resourcesProvider,
      Provider<AnalyticsTracker> analyticsProvider) {
    return new DocumentHandlerFactory(
        serverPropertiesProvider,
        documentRepositoryProvider,
        resourcesProvider,
        analyticsProvider);
  }

  /**
   * Direct construction without providers. The argument order must match the ChartValueFormatter
   * constructor.
   */
  public static ChartValueFormatter newInstance(ServerPropertiesApi serverProperties,
      DocumentRepository documentRepository,
      Resources resources,
      AnalyticsTracker analytics) {
    return new ChartValueFormatter(
        serverProperties,
        documentRepository,
        resources,
        analytics);
  }
}
