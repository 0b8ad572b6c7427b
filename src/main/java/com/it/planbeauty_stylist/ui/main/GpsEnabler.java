/*
 * Lets a screen ask its host to open the location settings.
 */
package com.it.planbeauty_stylist.ui.main;

public interface GpsEnabler {
    void requestGps();
}
