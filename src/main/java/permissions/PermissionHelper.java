package permissions;

import androidx.fragment.app.Fragment;

import pub.devrel.easypermissions.EasyPermissions;

/** Checks and asks for the app's runtime permissions. */
public class PermissionHelper {
    private final AndroidPermissionProvider permissionProvider;

    public PermissionHelper(AndroidPermissionProvider permissionProvider) {
        this.permissionProvider = permissionProvider;
    }

    /**
     * Asks for the permissions, showing the rationale first when the user declined before; the
     * answer goes to the fragment's onRequestPermissionsResult.
     */
    public void request(Fragment fragment, String rationale, String[] permissions, int requestCode) {
        EasyPermissions.requestPermissions(fragment, rationale, requestCode, permissions);
    }
}
