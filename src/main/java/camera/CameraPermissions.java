package camera;

import android.Manifest;

/** The permissions needed to take a photo for image search. */
public final class CameraPermissions {
    private CameraPermissions() {
    }

    public static String[] required() {
        return new String[] {Manifest.permission.CAMERA};
    }

    public static String[] get() {
        return required();
    }

    public static String[] getRequired() {
        return required();
    }
}
