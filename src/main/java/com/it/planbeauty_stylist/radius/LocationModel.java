/*
 * Supplies the work-radius screen with data. It reads and saves the work area through the
 * inherited userCache, sends it to the server through remoteService, and reads the device position
 * from the fused location provider. submitWorkArea keeps one pending Retrofit call, cancelling the
 * previous one before enqueueing a new one, and it caches the area only when the server reports
 * success. loadLastLocation reads the cached area synchronously, while requestCurrentLocation
 * reports the last known position, or (0, 0) when none is known or the lookup fails.
 */
package com.it.planbeauty_stylist.radius;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.it.planbeauty_stylist.core.Logger;
import com.it.planbeauty_stylist.base.mvp.BaseRepository;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.Pair;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.callbacks.SuccessCallback;
import com.it.planbeauty_stylist.callbacks.VoidCallback;
import com.it.planbeauty_stylist.model.profile.WorkLocation;
import com.it.planbeauty_stylist.utils.DeviceUtils;
import com.planbeautyapp.stylist.R;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Model to provide work radius data
 */

class LocationModel extends BaseRepository implements RadiusModel {
    private static final String TAG = "r";

    private final FusedLocationProviderClient locationClient;
    /**
     * Holds the most recent submit call, so the next submit can cancel it first.
     */
    private Call<String> pendingCall;

    LocationModel(Context context) {
        super(context);

        locationClient = LocationServices.getFusedLocationProviderClient(this.context);
    }

    @Override
    public String getSelectWorkAreaMessage() {
        return context.getString(R.string.error_select_work_area);
    }

    @Override
    public void submitWorkArea(WorkLocation location, VoidCallback onStart, ResultCallback<String> onResult, ErrorCallback onError) {
        cancelCall(pendingCall);
        // WorkLocation holds the radius in meters, as built by the presenter, and it is converted
        // to miles for the request.
        pendingCall = remoteService.updateWorkArea(userCache.getStylishId(), userCache.getUToken(), "key1", location.getLat(), location.getLng(), DeviceUtils.metersToMiles(location.getRadius()));

        onStart.invoke();
        pendingCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                boolean isSuccess;
                String error;

                try {
                    // A null or malformed body, or a missing key, throws and lands in the catch as
                    // a server-issue error.
                    JSONObject object = new JSONObject(response.body());

                    // The server's message goes to the caller either way: as the result text on
                    // success and as the dialog text on failure.
                    error = object.getString("message");
                    if (error == null) {
                        error = context.getString(R.string.error_server_issue);
                    }

                    // Success requires the success field to be the string "1"; any other value,
                    // such as "0", takes the error path with the server's message.
                    isSuccess = "1".equals(object.getString("success"));

                    // The location is cached only when the server accepted it.
                    if (isSuccess) userCache.saveWorkArea(location);
                } catch (Exception e) {
                    e.printStackTrace();

                    error = context.getString(R.string.error_server_issue);
                    isSuccess = false;
                }

                if (isSuccess) {
                    onResult.onResult(error);
                } else {
                    onError.onError(false, false, true, error);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A transport failure, including a cancel caused by a newer submit, reports the
                // generic server message; the snackbar flag is set only when the call was
                // cancelled.
                onError.onError(false, call.isCanceled(), false, getServerErrorMessage());
            }
        });
    }

    @Override
    public void loadLastLocation(VoidCallback onStart, SuccessCallback<WorkLocation> onSuccess, ErrorCallback onError) {
        // When the inherited handleNoInternet check returns true, nothing else here runs, not even
        // onStart.
        if (handleNoInternet(onError))
            return;

        WorkLocation data;

        onStart.invoke();
        // If nothing is cached and this is null, it is passed straight to onSuccess, and
        // RadiusPresenter then falls back to the device location.
        data = userCache.getWorkArea();

        onSuccess.onSuccess(data);
    }

    /**
     * Permission is not checked here; RadiusPresenter checks hasLocationPermission before each
     * call.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void requestCurrentLocation(VoidCallback onStart, ResultCallback<Pair<Double, Double>> onSuccess, ErrorCallback onError) {
        onStart.invoke();
        // The availability lookup only logs its outcome and does not affect what is reported.
        Task<LocationAvailability> task = locationClient.getLocationAvailability();
        task.addOnSuccessListener(locationAvailability -> {
            Logger.logError(TAG, "Is location available : " + locationAvailability.isLocationAvailable());
        });

        task.addOnFailureListener(e -> {
            Logger.logException(TAG, e);
        });

        // onError is never called here: a null location and a failed task both report (0.0, 0.0),
        // which onSaveClicked then rejects as no chosen area.
        Task<Location> lastLocationTask = locationClient.getLastLocation();
        lastLocationTask.addOnSuccessListener(location -> {
            if (location != null) {
                onSuccess.onResult(new Pair<>(location.getLatitude(), location.getLongitude()));
            } else {
                onSuccess.onResult(new Pair<>(0.0, 0.0));
            }
        });

        lastLocationTask.addOnFailureListener(e -> {
            Logger.logException(TAG, e);
            onSuccess.onResult(new Pair<>(0.0, 0.0));
        });
    }

    @Override
    public String getPermissionDeniedMessage() {
        return context.getString(R.string.error_location_permissions_denied);
    }

    @Override
    public boolean hasWorkArea() {
        return userCache.hasWorkArea();
    }

    @Override
    public int getDefaultRadius() {
        // The resource value is in miles, and the presenter converts it to meters.
        return context.getResources().getInteger(R.integer.default_work_radius_in_miles);
    }

    @Override
    public String getMilesLabel() {
        return context.getString(R.string.label_miles);
    }
}
