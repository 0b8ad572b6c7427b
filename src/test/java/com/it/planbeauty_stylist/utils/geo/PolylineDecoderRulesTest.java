/*
 * Decodes the encoded-polyline example into its three expected points, each within 1e-9 degrees,
 * and checks that an empty string gives an empty list.
 */
package com.it.planbeauty_stylist.utils.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;

import java.util.List;

public class PolylineDecoderRulesTest {

    /** The documented example of the encoded polyline format. */
    @Test
    public void decodesKnownPolyline() {
        List<LatLng> points = PolylineDecoder.decode("_p~iF~ps|U_ulLnnqC_mqNvxq`@");
        double[][] expected = {{38.5, -120.2}, {40.7, -120.95}, {43.252, -126.453}};
        assertEquals(expected.length, points.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], points.get(i).latitude, 1e-9);
            assertEquals(expected[i][1], points.get(i).longitude, 1e-9);
        }
        // Empty input yields no points rather than an error.
        assertTrue(PolylineDecoder.decode("").isEmpty());
    }
}
