package com.zennetec.sdk;

/** The analytics service settings of the SDK. */
public class ServiceConfig {
}
