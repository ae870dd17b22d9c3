package com.zennetec.sdk.properties;

/** Settings for user properties sent with analytics. */
public class PropertiesSettings {
}
