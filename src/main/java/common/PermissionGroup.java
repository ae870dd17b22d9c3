package common;

import android.Manifest;

/** Sets of runtime permissions asked for together. DEFAULT is what a parameter document's GPS variables need. */
public enum PermissionGroup {
    DEFAULT(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

    private final String[] permissions;

    PermissionGroup(String... permissions) {
        this.permissions = permissions;
    }

    public String[] getPermissions() {
        return permissions.clone();
    }
}
