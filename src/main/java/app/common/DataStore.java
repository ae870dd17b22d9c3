package app.common;

/** The SDK's data store, injected into the SDK facade. */
public class DataStore {
}
