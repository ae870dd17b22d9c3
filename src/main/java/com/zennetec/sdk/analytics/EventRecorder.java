package com.zennetec.sdk.analytics;

/** Records analytics events. */
public class EventRecorder {
}
