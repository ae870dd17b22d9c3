package app.customMap;

/** Model of the Cabrillo custom-map fragment; built by CabrilloModelFactory. */
public class CabrilloModel {
}
