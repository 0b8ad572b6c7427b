/*
 * Reads model classes from JSON with Gson and checks what they derive: the stylist's work area and
 * two status flags, Java serialization round trips of three responses, and an accumulator that
 * sums optional amounts.
 */
package com.it.planbeauty_stylist.model.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.it.planbeauty_stylist.model.profile.booking.BookingListResponse;
import com.it.planbeauty_stylist.model.profile.booking.NearbyBookingResponse;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ProfileModelRulesTest {

    private static StylistApiResponse.StylistProfileData profile(String json) {
        return new Gson().fromJson(json, StylistApiResponse.StylistProfileData.class);
    }

    /** The work area is read from three strings; the radius comes in miles and is kept in meters. */
    @Test
    public void stylistWorkLocationAndFlags() {
        // A radius of "2" miles becomes 2 × 1609.344 = 3218.688 meters.
        WorkLocation area = profile("{\"availability_lat\":\"51.5\",\"availability_lon\":\"-0.12\","
                + "\"availability_radius\":\"2\"}").getWorkLocation();
        assertEquals(51.5, area.getLat(), 0);
        assertEquals(-0.12, area.getLng(), 0);
        assertEquals(3218.688, area.getRadius(), 1e-9);

        // A zero radius, a missing longitude and a non-numeric latitude each leave the stylist
        // with no work area.
        assertNull(profile("{\"availability_lat\":\"51.5\",\"availability_lon\":\"-0.12\",\"availability_radius\":\"0\"}").getWorkLocation());
        assertNull(profile("{\"availability_lat\":\"51.5\",\"availability_radius\":\"2\"}").getWorkLocation());
        assertNull(profile("{\"availability_lat\":\"x\",\"availability_lon\":\"-0.12\",\"availability_radius\":\"2\"}").getWorkLocation());

        // "1" sets a flag; "0" or an absent field leaves it false.
        StylistApiResponse.StylistProfileData flagsOn = profile("{\"update_status\":\"1\",\"is_activated\":\"1\"}");
        StylistApiResponse.StylistProfileData flagsOff = profile("{\"update_status\":\"0\"}");
        assertTrue(flagsOn.isDetailsUpdated());
        assertTrue(flagsOn.isActivated());
        assertFalse(flagsOff.isDetailsUpdated());
        assertFalse(flagsOff.isActivated());
    }

    /** Responses declared Serializable are written out with their entries, e.g. into a bundle, and read back. */
    @Test
    public void responsesWithEntriesSerialize() throws Exception {
        // The same JSON is read as three response types, each carrying booking_id and name in its
        // entries.
        String json = "{\"success\":\"1\",\"message\":\"ok\",\"data\":[{\"booking_id\":\"7\",\"name\":\"Ann\"}]}";
        assertEquals("Ann", copy(json, StylistApiResponse.class).getData().get(0).getName());
        assertEquals("7", copy(json, BookingListResponse.class).getData().get(0).bookingId);
        assertEquals("7", copy(json, NearbyBookingResponse.class).getData().get(0).bookingId);
    }

    /**
     * Writes the parsed object to bytes and reads it back; any non-serializable object reachable
     * from it makes writeObject throw.
     */
    private static <T> T copy(String json, Class<T> type) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new Gson().fromJson(json, type));
        }
        return type.cast(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject());
    }

    @Test
    public void accumulatorSkipsMissingAmounts() {
        AmountAccumulator day = new AmountAccumulator("Mon");
        day.add(2.5f);
        // A null amount is skipped, so the total is 2.5 + 1 = 3.5.
        day.add(null);
        day.add(1f);
        assertEquals(3.5f, day.getTotal(), 0f);
        day.reset();
        assertEquals(0f, day.getTotal(), 0f);
    }
}
