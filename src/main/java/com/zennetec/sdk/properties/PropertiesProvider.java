package com.zennetec.sdk.properties;

import java.util.HashMap;
import java.util.Map;

/** The signed-in user's properties, cleared at logout. */
public class PropertiesProvider {
  private final Map<String, String> properties = new HashMap<>();

  /** Clears every user property. */
  public synchronized void J() {
    properties.clear();
  }
}
