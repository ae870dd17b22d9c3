package com.zennetec.sdk.analytics;

/** The analytics settings of the current environment. */
public class AnalyticsConfig {
}
