package app.customMap;

import bg.b_2;

import common.Preferences;

public final class PreferencesHostInjector implements b_2<PreferencesHost> {
  /**
   * Assigns the field directly, so config must stay non-private on PreferencesHost.
   */
  public static void injectConfig(PreferencesHost instance, Preferences config) {
    instance.config = config;
  }
}
