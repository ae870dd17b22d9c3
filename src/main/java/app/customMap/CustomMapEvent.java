package app.customMap;

/** An event of a custom map, handed to a CustomMapEventListener. */
public class CustomMapEvent {
}
