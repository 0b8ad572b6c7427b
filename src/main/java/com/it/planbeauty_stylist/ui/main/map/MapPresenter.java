/*
 * Events that MapFragment forwards to its presenter: toolbar and button clicks, location fixes and
 * GPS state changes.
 */
package com.it.planbeauty_stylist.ui.main.map;

import android.location.Location;

import com.it.planbeauty_stylist.base.mvp.Presenter;

public interface MapPresenter extends Presenter {
    void onChatClick();

    void onBackClick();

    void onCallClick();

    void onStatusUpdateClick();

    void onNavigationClick();

    void onLocationChanged(Location location);

    void onProvidersChanged(boolean enabled);

    void onGpsEnabled();
}
