package com.zennetec.sdk.offline;

/** The cache of documents kept for offline use. */
public class OfflineCache extends OfflineStore {

  /** Drops the kept documents; the cache holds none of its own yet, so there is nothing to drop. */
  public void clear() {
  }
}
