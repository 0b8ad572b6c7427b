package com.it.planbeauty_stylist.radius;

import com.it.planbeauty_stylist.base.mvp.Presenter;

import java.util.Locale;

/**
 * User actions associated with work radius
 *
 */

public interface RadiusActions extends Presenter {
    /**
     * Location has changed, take necessary actions
     *
     * @param lat Latitude of current location
     * @param lng Longitude of current location
     */
    void onLocationChanged(double lat, double lng);

    /**
     * Address for given coordinates (lat, lng) are resolved, take necessary action
     *
     * @param lat     Latitude value
     * @param lng     Longitude value
     * @param address Resolved address
     * @param locale  Address locale
     */
    void onAddressResolved(double lat, double lng, CharSequence address, Locale locale);

    /**
     * The value is in miles from the slider. The presenter rounds it to a whole number.
     */
    void onRadiusChanged(float value);

    void onBackClicked();

    void onPermissionResult();

    /**
     * Triggers the same setup as start: default radius, permission check, then loading the
     * location.
     */
    void onStart();

    void onLocationRetry();

    void onSearchOpened();

    void onSaveClicked();
}
