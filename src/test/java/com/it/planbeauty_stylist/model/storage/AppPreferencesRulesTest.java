/*
 * Runs under Robolectric with the application context and checks what AppPreferences stores and
 * reads back: the decrypted key, the last location, the work area, and what logout keeps. The
 * AppPreferences and DetailsStoreProvider singletons are cleared by reflection before and after
 * each test, so each getInstance call builds a fresh instance. Tests still share the underlying
 * preference files through the Robolectric application.
 */
package com.it.planbeauty_stylist.model.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.it.planbeauty_stylist.model.profile.WorkLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesRulesTest {

    private Context context;
    private AppPreferences preferences;

    @Before
    public void freshPreferences() throws Exception {
        // Clearing first means getInstance builds a new instance instead of returning one left
        // over from an earlier test.
        resetSingletons();
        context = RuntimeEnvironment.getApplication();
        preferences = AppPreferences.getInstance(context);
    }

    @After
    public void resetSingletons() throws Exception {
        // Both fields are static, so they are set to null without an instance.
        reset(AppPreferences.class.getDeclaredField("instance"));
        reset(DetailsStoreProvider.class.getDeclaredField("detailsStore"));
    }

    private static void reset(Field field) throws Exception {
        field.setAccessible(true);
        field.set(null, null);
    }

    /** The key is stored as the server sends it, AES-encrypted with the package name. */
    @Test
    public void keyIsDecryptedOrKeptAsStored() throws Exception {
        // With nothing stored, the key reads as an empty string.
        assertEquals("", preferences.getKey());

        // Builds the stored form the way the server would: AES/CBC with PKCS5 padding, a 32-byte
        // key from the SHA-256 of the package name, a 16-byte IV of zeros, and the result
        // Base64-encoded.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] secret = MessageDigest.getInstance("SHA-256").digest(context.getPackageName().getBytes(StandardCharsets.UTF_8));
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secret, "AES"), new IvParameterSpec(new byte[16]));
        preferences.setKey(Base64.getEncoder().encodeToString(cipher.doFinal("maps-key-1".getBytes(StandardCharsets.UTF_8))));
        assertEquals("maps-key-1", preferences.getKey());

        // text that isn't Base64 (nine letters) can't be decrypted and is used as it is
        preferences.setKey("plainkey1");
        assertEquals("plainkey1", preferences.getKey());
    }

    /** Locations are kept as raw double bits; no bits (nothing saved, or exactly 0.0) read as null. */
    @Test
    public void lastLocationReadsNullWhenUnset() {
        // Neither coordinate has been saved yet, so both read null.
        assertNull(preferences.getLastLocationLat());
        assertNull(preferences.getLastLocationLng());
        preferences.saveLocation(51.5074, -0.1278);
        assertEquals(51.5074, preferences.getLastLocationLat(), 0);
        assertEquals(-0.1278, preferences.getLastLocationLng(), 0);
        // The longitude of 2.5 is stored, but only the latitude is checked, because 0.0 is the
        // case that reads as null.
        preferences.saveLocation(0.0, 2.5);
        assertNull(preferences.getLastLocationLat());
    }

    @Test
    public void workAreaIsAbsentWhenEmptyOrUnreadable() {
        assertNull(preferences.getWorkArea());
        assertFalse(preferences.hasWorkArea());

        // Malformed JSON is written straight into the preference file under the work-area key;
        // commit is synchronous, so the next read sees it.
        context.getSharedPreferences("prefs_pb_stylist_v4", Context.MODE_PRIVATE).edit()
                .putString("work_area", "{not json").commit();
        assertNull(preferences.getWorkArea());
        assertFalse(preferences.hasWorkArea());

        // A radius of 1609.344 meters is one mile, and it reads back unchanged.
        preferences.saveWorkArea(new WorkLocation(1.5, 2.5, 1609.344));
        assertTrue(preferences.hasWorkArea());
        assertEquals(1609.344, preferences.getWorkArea().getRadius(), 0);
        assertEquals(2.5, preferences.getWorkArea().getLng(), 0);
    }

    @Test
    public void logoutClearsAllButTheFcmToken() {
        // Logout keeps the FCM token and resets the stylist id and user token to empty strings.
        preferences.setFcmToken("fcm-1");
        preferences.setStylishId("7");
        preferences.setUToken("t9");
        preferences.logout();
        assertEquals("fcm-1", preferences.getFcmToken());
        assertEquals("", preferences.getStylishId());
        assertEquals("", preferences.getUToken());
    }
}
