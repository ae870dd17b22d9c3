package com.zennetec.storage;

/** Namespaces of the file vault that set how long a file is kept. */
public enum StorageMode {
  /** Kept for offline use. */
  Offline
}
