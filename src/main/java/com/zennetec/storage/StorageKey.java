package com.zennetec.storage;

/** Namespaces of the SDK storage that the app clears or reads by name. */
public enum StorageKey {
  CustomMap,
  IndoorAtlas
}
