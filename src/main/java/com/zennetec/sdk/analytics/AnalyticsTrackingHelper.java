package com.zennetec.sdk.analytics;

/** Names and sends the app's user events. */
public class AnalyticsTrackingHelper {
}
