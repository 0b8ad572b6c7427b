/*
 * Application entry point that, on startup, registers a notification channel and initializes
 * Places with the Maps API key from string resources.
 */
package com.it.planbeauty_stylist;

import androidx.multidex.MultiDexApplication;

import com.google.android.libraries.places.api.Places;
import com.it.planbeauty_stylist.utils.NotificationUtils;
import com.planbeautyapp.stylist.R;

public class App
        extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        NotificationUtils.createNotificationChannel(this, "Plan-Beauty-Stylist", "Glowly Partner");

        // Skips initialization when Places is already set up in this process.
        if (!Places.isInitialized()) {
            String apiKey = getString(R.string.google_maps_api_key);
            Places.initialize(getApplicationContext(), apiKey);
        }
    }
}
