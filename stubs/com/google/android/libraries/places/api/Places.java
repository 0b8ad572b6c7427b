// Stand-in for the Places SDK entry point (com.google.android.libraries.places.api.Places), which no
// registry serves for this build: it only keeps the key that App hands it, so the app can ask
// whether it was set up.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    public static synchronized void initialize(Context context, String key) {
        // Only stores the key.
        apiKey = key;
    }
}
