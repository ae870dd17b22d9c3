package app.customMap;

/** Client of the Cabrillo custom-map screens; built by CabrilloClientFactory. */
public class CabrilloClient {
}
