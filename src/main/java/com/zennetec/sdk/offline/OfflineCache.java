package com.zennetec.sdk.offline;

/** The cache of documents kept for offline use. */
public class OfflineCache {
}
