/*
 * Declares what the work-radius presenter needs from its data layer: user-facing messages and
 * labels, the default radius in miles, whether a work area is saved, and three callback-driven
 * operations for saving the area, loading the cached one and reading the device position.
 */
package com.it.planbeauty_stylist.radius;

import com.it.planbeauty_stylist.base.mvp.AppHelper;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.Pair;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.callbacks.SuccessCallback;
import com.it.planbeauty_stylist.callbacks.VoidCallback;
import com.it.planbeauty_stylist.model.profile.WorkLocation;

/**
 * Data provider for work radius view
 */
public interface RadiusModel extends AppHelper {
    String getSelectWorkAreaMessage();

    void submitWorkArea(WorkLocation location, VoidCallback onStart, ResultCallback<String> onResult, ErrorCallback onError);

    void loadLastLocation(VoidCallback onStart, SuccessCallback<WorkLocation> onSuccess, ErrorCallback onError);

    void requestCurrentLocation(VoidCallback onStart, ResultCallback<Pair<Double, Double>> onSuccess, ErrorCallback onError);

    String getPermissionDeniedMessage();

    boolean hasWorkArea();

    int getDefaultRadius();

    String getMilesLabel();
}
