package com.zennetec.sdk.utils;

/** Device security checks used by the device security policy. */
public class SecurityUtils {
}
