package com.zennetec.sdk.analytics;

/** Queues analytics events for sending. */
public class EventQueue {
}
