package permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** Answers whether the app holds a runtime permission, from the Android package manager. */
public class AndroidPermissionProvider {
    private final Context context;

    public AndroidPermissionProvider(Context context) {
        this.context = context;
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
