/*
 * Stores an EventLog in the host's config field without any check.
 */
package app.customMap;

import dagger.MembersInjector;

import df.EventLog;

public final class PreferencesHostInjector {
  public static void injectConfig(PreferencesHost instance, EventLog config) {
    instance.config = config;
  }
}
