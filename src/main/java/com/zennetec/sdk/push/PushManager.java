package com.zennetec.sdk.push;

/** The push notification manager of the current environment. */
public class PushManager {
}
