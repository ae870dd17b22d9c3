package permissions;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Checks and asks for runtime permissions. The answers come back to the host through
 * EasyPermissions' callbacks, once the host hands its results to onRequestPermissionsResult.
 */
public class PermissionHelper {
    private final AndroidPermissionProvider permissionProvider;

    public PermissionHelper(AndroidPermissionProvider permissionProvider) {
        this.permissionProvider = permissionProvider;
    }

    public boolean hasPermission(String permission) {
        return permissionProvider.hasPermission(permission);
    }

    /** True only when every one of the permissions is held. */
    public boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (!permissionProvider.hasPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    /** Asks with the library's default rationale. */
    public void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        requestPermissions(fragment, null, permissions, requestCode);
    }

    public void requestPermissions(Fragment fragment, String rationale, String[] permissions, int requestCode) {
        EasyPermissions.requestPermissions(fragment, rationale, requestCode, permissions);
    }

    public void requestPermissions(Activity activity, String rationale, String[] permissions, int requestCode) {
        EasyPermissions.requestPermissions(activity, rationale, requestCode, permissions);
    }

    /** Passes the system's answer on to the receivers' EasyPermissions callbacks. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                           Object... receivers) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, receivers);
    }
    /**
     * Asks for the permissions, showing the rationale first when the user declined before; the
     * answer goes to the fragment's onRequestPermissionsResult.
     */
    public void request(Fragment fragment, String rationale, String[] permissions, int requestCode) {
        EasyPermissions.requestPermissions(fragment, rationale, requestCode, permissions);
    }

    /** The same as onRequestPermissionsResult, under the name the map screen uses. */
    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                    Object... receivers) {
        onRequestPermissionsResult(requestCode, permissions, grantResults, receivers);
    }
}
