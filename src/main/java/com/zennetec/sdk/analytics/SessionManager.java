package com.zennetec.sdk.analytics;

/** The analytics session of the signed-in user. */
public class SessionManager {
}
