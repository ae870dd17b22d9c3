package com.zennetec.sdk.analytics;

/** Keeps tracked analytics until they are sent. */
public class AnalyticsRepository {
}
