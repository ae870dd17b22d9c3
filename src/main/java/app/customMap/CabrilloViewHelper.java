package app.customMap;

/** View helper of the Cabrillo custom-map fragment; built by CabrilloViewHelperFactory. */
public class CabrilloViewHelper {
}
