package com.zennetec.sdk.analytics;

/** The analytics settings of the current environment. */
public class AnalyticsConfig {
  private String analyticsId;

  /** The id the environment's analytics are reported under; null until one is set. */
  public String getAnalyticsId() {
    return analyticsId;
  }

  public void setAnalyticsId(String analyticsId) {
    this.analyticsId = analyticsId;
  }
}
