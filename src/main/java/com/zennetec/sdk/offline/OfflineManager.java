package com.zennetec.sdk.offline;

/** Runs offline mode for the current environment. */
public class OfflineManager {
}
