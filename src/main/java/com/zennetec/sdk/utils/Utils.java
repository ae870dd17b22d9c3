package com.zennetec.sdk.utils;

/** Helpers bound to the current environment. */
public class Utils {
}
