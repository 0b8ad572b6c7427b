package com.it.planbeauty_stylist.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * NetworkUtils is a utility class for checking the network state of the device on demand
 */

public final class NetworkUtils {

    /**
     * Returns {@code true} if there is an active network connection.
     * Returns {@code false} if {@code context} is null.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }

        // getSystemService can return null, which is treated as offline.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }

        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        // Reports connected only if an active network exists and is connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
