package com.zennetec.sdk.offline;

/** Syncs the offline cache and queue with the instance. */
public class OfflineSync {
}
