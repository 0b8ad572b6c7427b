/*
 * Checks that the calendar screen loads into its WebView the backend's calendar page for the
 * signed-in stylist, with stylist id, token and fixed parameters in the query, and that fetching
 * that same URL returns a page carrying the stylist's name.
 */
package com.it.planbeauty_stylist.ui.main.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.it.planbeauty_stylist.model.storage.AppPreferences;
import com.it.planbeauty_stylist.ui.main.phone.SignedInSupport;
import com.planbeautyapp.stylist.R;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

public class CalendarJobsTest extends SignedInSupport {

    @Test
    public void calendarPageOfThisStylistIsLoaded() throws Exception {
        signUpAndOpenMain().showCalendar();
        WebView webView = shown().getView().findViewById(R.id.webview);
        AppPreferences prefs = AppPreferences.getInstance(main);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "webservices/stylishservices/get_stylisht_calanderview?stylish_id="
                + prefs.getStylishId() + "&token_key=" + prefs.getUToken() + "&ssl=key1&submit=ok", url);
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes Scanner return the whole stream as a single token.
            String page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(page, page.contains("<h2>Ann Test</h2>"));
        }
    }
}
