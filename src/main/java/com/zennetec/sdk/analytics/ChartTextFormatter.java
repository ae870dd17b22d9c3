package com.zennetec.sdk.analytics;

/** Formats tracked values for analytics. */
public class ChartTextFormatter {
}
