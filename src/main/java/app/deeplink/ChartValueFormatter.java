package app.deeplink;

import android.content.res.Resources;

import com.zennetec.mobilesky.repository.DocumentRepository;
import com.zennetec.sdk.ServerPropertiesApi;
import com.zennetec.sdk.analytics.AnalyticsTracker;

/** The universal links of the instance: finds the app screen a link of the instance opens. */
public class ChartValueFormatter {
  private final ServerPropertiesApi serverProperties;
  private final DocumentRepository documentRepository;
  private final Resources resources;
  private final AnalyticsTracker analytics;

  public ChartValueFormatter(ServerPropertiesApi serverProperties, DocumentRepository documentRepository,
      Resources resources, AnalyticsTracker analytics) {
    this.serverProperties = serverProperties;
    this.documentRepository = documentRepository;
    this.resources = resources;
    this.analytics = analytics;
  }
}
