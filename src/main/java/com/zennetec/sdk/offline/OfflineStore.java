package com.zennetec.sdk.offline;

/** The store behind the offline cache and queue. */
public class OfflineStore {
}
