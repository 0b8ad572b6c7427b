package com.it.planbeauty_stylist.utils;

/**
 * Converts distances read from the server for use on the map.
 */

public final class DistanceHelper {

    /**
     * The server keeps the work radius in miles (it is sent with {@link DeviceUtils#metersToMiles});
     * the app holds it in meters.
     */
    public static double convertRadius(double miles) {
        // Example: a radius of 10 miles gives 16093.44 meters.
        return DeviceUtils.milesToMeters(miles);
    }
}
