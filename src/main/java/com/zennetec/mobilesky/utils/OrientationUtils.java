/*
 * Picks the orientation an activity requests for a fragment: rotatable fragments pin the screen to
 * its current rotation, others leave it unspecified, and lockable fragments are then marked
 * locked.
 */
package com.zennetec.mobilesky.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.Surface;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.fragments.OrientationLockable;
import app.fragments.RotatableFragment;

public class OrientationUtils {

    public static int toScreenOrientation(WindowManager wm) {
        int rotation = wm.getDefaultDisplay().getRotation();
        // Rotation 0 and any unlisted value map to portrait; for example, ROTATION_270 gives
        // reverse landscape.
        switch (rotation) {
            case Surface.ROTATION_90:
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

            case Surface.ROTATION_180:
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;

            case Surface.ROTATION_270:
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;

            default:
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }

    public static void applyOrientationPolicy(Fragment fragment, FragmentActivity activity) {
        setRequestedOrientation(fragment, activity);

        // Runs even when activity is null and setRequestedOrientation returned early, so a
        // lockable fragment is marked locked without any orientation being set.
        if (fragment instanceof OrientationLockable) {
            OrientationLockable orientationLockable = (OrientationLockable)fragment;
            orientationLockable.setOrientationLocked(true);
        }
    }

    public static void setRequestedOrientation(Fragment fragment, Activity activity) {
        if (activity == null) {
            return;
        }

        activity.setRequestedOrientation(fragment instanceof RotatableFragment
                ? toScreenOrientation(activity.getWindowManager())
                : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
