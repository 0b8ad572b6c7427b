/*
 * Wraps Android runtime permission checks and requests. Each has-method returns false for a null
 * context. Otherwise it requires every permission it checks to be granted by
 * ContextCompat.checkSelfPermission. The request methods only open the system dialog, and the
 * answer arrives later in the activity's or fragment's onRequestPermissionsResult with the given
 * request code.
 */
package com.it.planbeauty_stylist.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

/**
 * PermissionUtils is a utility class to check or grant permissions to the current application.
 */

@SuppressWarnings("ConstantConditions")
public final class PermissionUtils {

    /**
     * Index 0 is fine location and index 1 is coarse. hasLocationPermissions reads them by
     * position, though it requires both in any case.
     */
    public static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Calling through the fragment, not its activity, delivers the result to this fragment's own
     * callback.
     */
    public static void requestPermissions(Fragment fragment, int requestCode, String... permissions) {
        fragment.requestPermissions(permissions, requestCode);
    }

    public static boolean hasCallPermission(Context context) {
        return context != null && isPermissionGranted(context, Manifest.permission.CALL_PHONE);
    }

    /**
     * Returns {@code true} if the given `permission` is already granted by the user.
     */
    public static boolean isPermissionGranted(Context context, String permission) {

        // Unlike the has-methods, this has no null check, so callers must pass a non-null context.
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns {@code true} if the storage permission and camera is given
     */
    public static boolean hasStorageAndCamera(Context context) {
        return context != null &&
                isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                isPermissionGranted(context, Manifest.permission.CAMERA);
    }

    public static boolean hasLocationPermissions(Context context) {

        if (context == null) {
            return false;
        }

        boolean hasGranted;
        boolean coarse = isPermissionGranted(context, LOCATION_PERMISSIONS[1]);
        boolean fine = isPermissionGranted(context, LOCATION_PERMISSIONS[0]);
        // Both must be granted; with only coarse location granted the result is false.
        hasGranted = coarse && fine;
        return hasGranted;
    }

    public static boolean hasStoragePermission(Context context) {
        return context != null && isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


}
