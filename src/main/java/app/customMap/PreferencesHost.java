package app.customMap;

import df.EventLog;

/** A custom-map screen that reads preferences; they are set by PreferencesHostInjector. */
public class PreferencesHost {
  EventLog config;
}
