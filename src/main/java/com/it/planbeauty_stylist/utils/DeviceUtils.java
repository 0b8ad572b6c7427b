package com.it.planbeauty_stylist.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.maps.model.LatLng;
import com.it.planbeauty_stylist.core.Logger;

/**
 * DeviceUtils gathers helpers that act on the device: running work on the main thread, handing
 * calls, links, directions and settings to other apps, the GPS state, distance units and the key
 * the stored maps key is decrypted with.
 */

public final class DeviceUtils {

    /**
     * Exact length of a statute mile; for example, 5 miles is 8046.72 meters.
     */
    private static final double METERS_PER_MILE = 1609.344;

    /**
     * Runs {@code action} on the main thread: right away when called from it, otherwise posted to
     * the main looper. A failure is logged under {@code tag} instead of being thrown.
     */
    public static void runOnMainThread(String tag, Runnable action) {
        // Compared by identity. A thread with no looper gets null here, so its work is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runForTag(tag, action);
        } else {
            // Posted work runs later, so the caller cannot count on it having run when this
            // returns.
            new Handler(Looper.getMainLooper()).post(() -> runForTag(tag, action));
        }
    }

    /**
     * Runs {@code action} now on the calling thread; a failure is logged under {@code tag} instead of
     * being thrown.
     */
    public static void runForTag(String tag, Runnable action) {
        try {
            action.run();
        } catch (Exception ex) {
            Logger.logException(tag, ex);
        }
    }

    /**
     * Runs {@code restart}, which opens the launcher screen and closes the current one, on the main
     * thread.
     */
    public static void restartApp(String tag, Runnable restart) {
        runOnMainThread(tag, restart);
    }

    /**
     * The key the server encrypts the maps key with: the application id, which every install
     * shares with the server.
     */
    public static String getDeviceKey(Context context) {
        return context.getPackageName();
    }

    /**
     * Example: 1609.344 meters gives 1.0 mile, and 5000 meters about 3.107 miles.
     */
    public static double metersToMiles(double meters) {
        return meters / METERS_PER_MILE;
    }

    public static double milesToMeters(double miles) {
        return miles * METERS_PER_MILE;
    }

    /**
     * Opens the dialer with {@code phone} filled in; needs no permission.
     */
    public static void dial(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * Calls {@code phone} directly; the caller checks the CALL_PHONE permission first.
     */
    public static void makeCall(Activity activity, String phone) {
        // Without the CALL_PHONE permission, startActivity throws a SecurityException.
        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }

    /**
     * Hands driving directions from {@code start} to {@code end} to the maps app.
     */
    public static void openDirections(Activity activity, LatLng start, LatLng end) {
        // Coordinates are written with double's toString, for example origin=40.7128,-74.006.
        Uri uri = Uri.parse("https://www.google.com/maps/dir/?api=1&travelmode=driving"
                + "&origin=" + start.latitude + "," + start.longitude
                + "&destination=" + end.latitude + "," + end.longitude);
        // Throws ActivityNotFoundException when no installed app can open the link.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Opens the system location settings when GPS is off; the result comes back to the activity
     * under {@code requestCode}.
     */
    public static void openLocationSettings(Activity activity, int requestCode) {
        // When GPS is already on, nothing starts, so no result comes back under requestCode.
        if (!isGpsEnabled(activity)) {
            activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
        }
    }

    /**
     * Returns {@code true} if the GPS location provider is switched on.
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service counts as GPS being off.
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens this app's page in the system settings, where denied permissions can be granted.
     */
    public static void openAppSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
