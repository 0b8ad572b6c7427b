/*
 * Drives the work-radius screen and keeps the chosen centre and a radius in meters as its state.
 * start shows the default radius, requests location permission if it is missing, and otherwise
 * loads the cached work area, falling back to the device position when none is cached. Camera
 * moves, search results and slider changes update this state and redraw the circle, adding one
 * first if the map has none. onSaveClicked sends the current centre and radius to the model and
 * finishes the screen on success.
 */
package com.it.planbeauty_stylist.radius;

import com.it.planbeauty_stylist.base.mvp.BasePresenter;
import com.it.planbeauty_stylist.model.profile.WorkLocation;
import com.it.planbeauty_stylist.utils.DeviceUtils;

import java.util.Locale;

/**
 * User actions representation for {@link RadiusView}
 */

class RadiusPresenter extends BasePresenter<RadiusView, RadiusModel> implements RadiusActions {
    /**
     * Both coordinates start at 0, and onSaveClicked treats a 0 latitude or longitude as no chosen
     * area.
     */
    private double latitude;
    private double longitude;
    /**
     * This is in meters, while the slider and its label work in whole miles.
     */
    private double radius;

    RadiusPresenter(RadiusView view, RadiusModel model) {
        super(view, model);

        radius = DeviceUtils.milesToMeters(model.getDefaultRadius());
    }

    private void fetchCurrentLocation() {
        // Only the success path hides the loading indicator here; errors go to the inherited
        // handleResult.
        repository.requestCurrentLocation(view::showLoading, data -> {
            latitude = data.first;
            longitude = data.second;

            view.showLocation(latitude, longitude);
            view.hideLoading();
        }, this::handleResult);
    }

    @Override
    public void onLocationChanged(double lat, double lng) {
        latitude = lat;
        longitude = lng;

        // Location moves redraw without animation, while slider changes pass true.
        if (view.hasRadiusCircle()) {
            view.drawRadiusCircle(latitude, longitude, radius, false);
        } else {
            view.addRadiusCircle(latitude, longitude, radius, false);
        }
    }

    @Override
    public void onAddressResolved(double lat, double lng, CharSequence address, Locale locale) {
        // The picked place is the new centre at once, before the moved camera reports it.
        onLocationChanged(lat, lng);
        view.showLocation(lat, lng);
    }

    @Override
    public void onRadiusChanged(float value) {
        // Rounding keeps the label and the stored radius on whole miles, for example 4.6 becomes
        // 5.
        value = Math.round(value);

        radius = DeviceUtils.milesToMeters(value);
        view.showRadiusText((int) value + " " + repository.getMilesLabel());

        if (view.hasRadiusCircle()) {
            view.drawRadiusCircle(latitude, longitude, radius, true);
        } else {
            view.addRadiusCircle(latitude, longitude, radius, true);
        }
    }

    @Override
    public void start() {
        // This local radius, in miles, shadows the field; the field keeps its meters value until a
        // cached area or the slider changes it.
        int radius = repository.getDefaultRadius();
        view.setSliderValue(radius);
        view.showRadiusText(radius + " " + repository.getMilesLabel());

        // Without permission, start stops here, and onPermissionResult calls start again once
        // permission is granted.
        if (!view.hasLocationPermission()) {
            view.requestPermission();
            return;
        }

        view.enableMyLocation();
        view.showLoading();

        repository.loadLastLocation(view::showLoading, data -> {
            if (data == null) {
                fetchCurrentLocation();
            }

            else {
                latitude = data.getLat();
                longitude = data.getLng();
                this.radius = data.getRadius();

                view.showLocation(latitude, longitude);

                // The cached meters are shown as whole miles; for example, a value that converts
                // to 4.6 miles sets the slider to 5.
                int radiusVisual = Math.round((float) DeviceUtils.metersToMiles(this.radius));
                view.setSliderValue(radiusVisual);
                view.showRadiusText(radiusVisual + " " + repository.getMilesLabel());
                // onRadiusChanged recomputes the meters field from the rounded miles, so the
                // cached radius is replaced by its whole-mile equivalent, and it draws the circle
                // with animation.
                onRadiusChanged(radiusVisual);

                view.hideLoading();
            }
        }, this::handleResult);
    }

    @Override
    public void onBackClicked() {
        // The screen can be left only once a work area is saved; otherwise a warning is shown and
        // finishWithResult is not called.
        if (repository.hasWorkArea()) {
            view.finishWithResult();
        } else {
            view.showWarning(repository.getSelectWorkAreaMessage());
        }
    }

    @Override
    public void onPermissionResult() {
        if (view.hasLocationPermission()) {
            start();
        } else {
            view.showPermissionDenied(repository.getPermissionDeniedMessage());
        }
    }

    @Override
    public void onStart() {
        start();
    }

    @Override
    public void onLocationRetry() {
        if (view.hasLocationPermission()) {
            fetchCurrentLocation();
        } else {
            view.requestPermission();
        }
    }

    @Override
    public void onSearchOpened() {
        view.openLocationSearch();
    }

    @Override
    public void onSaveClicked() {
        // A coordinate of exactly 0, including the (0, 0) fallback from a failed lookup, counts as
        // no chosen area.
        if (latitude == 0 || longitude == 0){
            view.showError(repository.getSelectWorkAreaMessage());
            return;
        }

        WorkLocation location = new WorkLocation(latitude, longitude, radius);

        repository.submitWorkArea(location, view::showLoading, result -> {
            view.hideLoading();
            view.showWarning(result);
            view.finishWithResult();
        }, this::handleResult);
    }
}
