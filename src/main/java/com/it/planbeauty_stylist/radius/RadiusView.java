package com.it.planbeauty_stylist.radius;

import com.it.planbeauty_stylist.base.mvp.LoadingView;

/**
 * Set/update work area/radius for stylist
 */
public interface RadiusView extends LoadingView {
    void enableMyLocation();

    void showWarning(String message);

    boolean hasLocationPermission();

    void requestPermission();

    void showRadiusText(String radiusText);

    void showLocation(double lat, double lng);

    void drawRadiusCircle(double lat, double lng, double radius, boolean isAnimate);

    /**
     * Used while no circle is on the map yet, to add one.
     */
    void addRadiusCircle(double lat, double lng, double radius, boolean isAnimate);

    void setSliderValue(float value);

    void openLocationSearch();

    void finishWithResult();

    void showPermissionDenied(String message);

    /**
     * Decides whether to move the circle or add one.
     */
    boolean hasRadiusCircle();

    void showError(String message);
}
