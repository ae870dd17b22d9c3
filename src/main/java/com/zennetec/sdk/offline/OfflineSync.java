package com.zennetec.sdk.offline;

/** Syncs the offline cache and queue with the instance. */
public class OfflineSync {

  /** Stops the running sync; this class runs none itself, so there is nothing to stop yet. */
  public void cancel() {
  }
}
