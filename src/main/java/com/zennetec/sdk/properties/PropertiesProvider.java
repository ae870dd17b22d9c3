package com.zennetec.sdk.properties;

import java.util.HashMap;
import java.util.Map;
import com.zennetec.sdk.rest.models.general.UserModel;

/** The signed-in user's properties, cleared at logout. */
public class PropertiesProvider {
  private final Map<String, String> properties = new HashMap<>();

  /** Clears every user property. */
  public synchronized void J() {
    properties.clear();
  }

  /** Keeps the signed-in user's id and name as user properties. */
  public synchronized void setUser(UserModel user) {
    properties.put("user_id", user != null ? user.getId() : null);
    properties.put("user_name", user != null ? user.getName() : null);
  }
}
