package com.zennetec.sdk.offline;

/** Runs offline mode for the current environment. */
public class OfflineManager {
  /**
   * The path of the copy of the file at url kept on the device for offline use. The offline sync
   * keeps only the user client (OfflineClient), no files, so there is no such copy: null.
   */
  public String findLocalPath(String url) {
    return null;
  }
}
