package app.deeplink;

import android.content.res.Resources;

import com.zennetec.mobilesky.repository.DocumentRepository;
import com.zennetec.sdk.ServerPropertiesApi;
import com.zennetec.sdk.analytics.AnalyticsTracker;

import dg.e_2;
import ph.a_2;

/**
 * Despite the class name, this provides ChartValueFormatter. Each get() resolves the server
 * properties, document repository, Resources and analytics providers and builds a new formatter.
 */
public final class DocumentHandlerFactory implements e_2<ChartValueFormatter> {
  private final a_2<ServerPropertiesApi> serverPropertiesProvider;

  private final a_2<DocumentRepository> documentRepositoryProvider;

  private final a_2<Resources> resourcesProvider;

  private final a_2<AnalyticsTracker> analyticsProvider;

  public DocumentHandlerFactory(
      a_2<ServerPropertiesApi> serverPropertiesProvider,
      a_2<DocumentRepository> documentRepositoryProvider,
      a_2<Resources> resourcesProvider,
      a_2<AnalyticsTracker> analyticsProvider) {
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

  /**
   * Only stores the providers; nothing is resolved until get().
   */
  public static DocumentHandlerFactory create(
      a_2<ServerPropertiesApi> serverPropertiesProvider,
      a_2<DocumentRepository> documentRepositoryProvider,
      a_2<Resources> resourcesProvider,
      a_2<AnalyticsTracker> analyticsProvider) {
    return new DocumentHandlerFactory(
        serverPropertiesProvider,
        documentRepositoryProvider,
        resourcesProvider,
        analyticsProvider);
  }

  /**
   * Builds the formatter from ready instances, in the same order its constructor takes them.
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
