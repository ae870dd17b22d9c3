package com.zennetec.sdk.offline;

/** The write-back queue of changes made offline. */
public class OfflineQueue {
}
