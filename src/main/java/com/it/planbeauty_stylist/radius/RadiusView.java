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
     * Used while the map is not ready, so the circle can be drawn later.
     */
    void queueRadiusCircle(double lat, double lng, double radius, boolean isAnimate);

    void setSliderValue(float value);

    void openLocationSearch();

    void finishWithResult();

    void showPermissionDenied(String message);

    /**
     * Decides whether to draw the circle now or queue it.
     */
    boolean isMapReady();

    void showError(String message);
}
