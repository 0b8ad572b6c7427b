package com.it.planbeauty_stylist.utils.geo;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Decodes the encoded polyline text the directions service sends for a route.
 * <p>
 * Each coordinate is stored as the difference from the previous point, in units of 1e-5 degrees,
 * zig-zag signed and written in 5-bit chunks, each chunk offset by 63 and flagged with 0x20 while
 * more chunks follow.
 */
public final class PolylineDecoder {

    /**
     * Returns the points of {@code encoded} in order; an empty string gives an empty list.
     */
    public static List<LatLng> decode(String encoded) {
        List<LatLng> points = new ArrayList<>();
        int index = 0;
        int lat = 0;
        int lng = 0;
        // An empty string skips the loop. A string cut off in the middle of a value throws from
        // charAt.
        while (index < encoded.length()) {
            int[] latResult = readValue(encoded, index);
            // These are running sums, because each pair is a delta from the previous point.
            lat += latResult[0];
            int[] lngResult = readValue(encoded, latResult[1]);
            lng += lngResult[0];
            index = lngResult[1];
            // Integer units of 1e-5 degrees; for example, 3850000 becomes 38.5.
            points.add(new LatLng(lat / 1e5, lng / 1e5));
        }
        return points;
    }

    /**
     * Reads one signed value starting at {@code index}; returns the value and the index after it.
     */
    private static int[] readValue(String encoded, int index) {
        int result = 0;
        int shift = 0;
        int chunk;
        do {
            // Subtracting 63 removes the offset. A remaining 0x20 bit means another chunk follows.
            chunk = encoded.charAt(index++) - 63;
            result |= (chunk & 0x1f) << shift;
            shift += 5;
        } while (chunk >= 0x20);
        // Zig-zag sign: a set low bit means negative. For example, 3 gives -2 and 4 gives 2.
        int value = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
        return new int[]{value, index};
    }
}
