/*
 * Callback contract: implementers receive each CustomMapEvent through onEvent.
 */
package app.customMap;

public interface CustomMapEventListener {
  void onEvent(CustomMapEvent event);
}
