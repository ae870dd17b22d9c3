package permissions;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import pub.devrel.easypermissions.EasyPermissions;

/** Checks and asks for runtime permissions; the system dialog is preceded by a rationale when needed. */
public class PermissionHelper {
    private final AndroidPermissionProvider permissionProvider;

    public PermissionHelper(AndroidPermissionProvider permissionProvider) {
        this.permissionProvider = permissionProvider;
    }

    /** True when every one of the permissions is held. */
    public boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (!permissionProvider.hasPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(Activity host, String rationale, String[] permissions, int requestCode) {
        EasyPermissions.requestPermissions(host, rationale, requestCode, permissions);
    }

    public void requestPermissions(Fragment host, String rationale, String[] permissions, int requestCode) {
        EasyPermissions.requestPermissions(host, rationale, requestCode, permissions);
    }

    /** Hands the result to the receivers' EasyPermissions callbacks. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                           Object... receivers) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, receivers);
    }
}
