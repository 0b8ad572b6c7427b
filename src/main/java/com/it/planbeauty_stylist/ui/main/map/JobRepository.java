/*
 * Supplies the map job screen with its data. Destination coordinates and labels come from stored
 * preferences and string resources. The network methods fetch driving directions, load the job's
 * booking details and send status updates. Each network method checks connectivity first, enqueues
 * a Retrofit call and reports through a result or error callback. The booking calls treat a body
 * with success "1" as success, and show a token-expired dialog when isStatusTwo accepts the
 * success value. AppPreferences holds the shared state: the appointment id, coordinates, token,
 * key and stored location used across these requests.
 */
package com.it.planbeauty_stylist.ui.main.map;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.it.planbeauty_stylist.api.ApiClient;
import com.it.planbeauty_stylist.api.ApiService;
import com.it.planbeauty_stylist.api.PlacesApiClient;
import com.it.planbeauty_stylist.base.mvp.BaseRepository;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.model.profile.booking.AppointmentStatus;
import com.it.planbeauty_stylist.model.profile.booking.BookingListResponse;
import com.it.planbeauty_stylist.model.storage.AppPreferences;
import com.it.planbeauty_stylist.utils.ProgressDialogUtils;
import com.it.planbeauty_stylist.utils.models.DirectionsRoute;
import com.it.planbeauty_stylist.utils.models.DirectionsResponse;
import com.planbeautyapp.stylist.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JobRepository extends BaseRepository implements JobModel {

    /**
     * The AppPreferences instance is fetched with the application context. Every request and
     * coordinate getter below reads from it.
     */
    private AppPreferences sessionManager;

    JobRepository(Context context) {
        super(context);
        sessionManager = AppPreferences.getInstance(context.getApplicationContext());
    }

    /**
     * Label getters return strings whose resource names differ from the getter names. On-the-way
     * gives txt_reached_location, reached gives txt_start_job, accepted gives txt_start_going and
     * started gives txt_end_job.
     */
    @Override
    public String getOnTheWayLabel() {
        return context.getResources().getString(R.string.txt_reached_location);
    }

    @Override
    public double getDestinationLatitude() {
        // Falls back to 0 when the stored value is null or not a number, because both throw and
        // are caught. For example, "12.97" gives 12.97 and "n/a" gives 0.
        double lat = 0;
        try {
            lat = Double.parseDouble(sessionManager.getAppointmentLat());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lat;

    }

    @Override
    public String getCallLabel(String title) {
        // For example, getCallLabel("Customer") returns the label_call text, a space, then
        // Customer.
        return context.getString(R.string.label_call) + " " + title;
    }

    @Override
    public void setUserLocation(double lat, double lon) {
        // Stores the device position in preferences for later reads.
        sessionManager.saveLocation(lat, lon);
    }

    @Override
    public void requestDirections(String origin, ResultCallback<List<DirectionsRoute>> onResultCallback, ErrorCallback errorCallback) {
        if (handleNoInternet(errorCallback)) return;
        // Uses the separate maps Retrofit client rather than localService. The destination is
        // built as "lat,lon" from the stored strings, for example "12.97,77.59", and the key comes
        // from preferences.
        Call<DirectionsResponse> call = PlacesApiClient.getMapsRetrofit().create(ApiService.class).getDirections(origin, sessionManager.getAppointmentLat() + "," + sessionManager.getAppointmentLon(), sessionManager.getKey());
        Log.d("Url-->", call.request().url().toString());

        call.enqueue(new Callback<DirectionsResponse>() {
            @Override
            public void onResponse(Call<DirectionsResponse> call, Response<DirectionsResponse> response) {
                // An error status comes without a body and is reported as a server error.
                if (response.body() == null) {
                    errorCallback.onError(false, false, true, getServerErrorMessage());
                    return;
                }
                // The response status field is not checked here. Whatever routes the body holds go
                // to the caller.
                List<DirectionsRoute> list = response.body().getRoutes();
                onResultCallback.onResult(list);
            }

            @Override
            public void onFailure(Call<DirectionsResponse> call, Throwable t) {
                errorCallback.onError(false, call.isCanceled(), false, getServerErrorMessage());
            }
        });
    }

    @Override
    public void sendJobStatus(AppointmentStatus code, ResultCallback<Boolean> onResultCallback, ErrorCallback errorCallback) {
        if (handleNoInternet(errorCallback)) return;
        // Sends the given status code. The last two arguments carry the last stored location,
        // where the appointment interactor sends null.
        Call<BookingListResponse> bookingDetailsCall = localService.updateBookingStatus(sessionManager.getStylishId(), sessionManager.getUToken(), "ok", "key1", sessionManager.getAppointmentId(), code.getCode(), sessionManager.getLastLocationLat(), sessionManager.getLastLocationLng());
        bookingDetailsCall.enqueue(new Callback<BookingListResponse>() {
            @Override
            public void onResponse(Call<BookingListResponse> call, Response<BookingListResponse> response) {
                if (response.body() == null || !response.body().getSuccess().equals("1")) {
                    errorCallback.onError(false, false, true, getErrorMessage(response.body()));
                    if (response.body() != null && ProgressDialogUtils.isStatusTwo(response.body().getSuccess()))
                        showTokenExpiredDialog();
                    return;
                }
                // Only true is ever delivered; failures take the error callback.
                onResultCallback.onResult(true);
            }

            @Override
            public void onFailure(Call<BookingListResponse> call, Throwable t) {
                errorCallback.onError(false, call.isCanceled(), false, getServerErrorMessage());
            }
        });

    }

    @Override
    public String getTextLabel(String title) {
        return context.getString(R.string.label_text) + " " + title;
    }

    @Override
    public void fetchJobDetails(ResultCallback<BookingListResponse.BookingDetail> OnResultCallback, ErrorCallback errorCallback) {
        if (handleNoInternet(errorCallback)) return;
        // Builds a fresh ApiService from ApiClient instead of using the inherited localService.
        Call<BookingListResponse> bookingDetailsCall = ApiClient.getRetrofit().create(ApiService.class).getBookingDetails(sessionManager.getStylishId(), sessionManager.getUToken(), "ok", "key1", sessionManager.getAppointmentId());
        Log.d("Url-->", bookingDetailsCall.request().url().toString());
        bookingDetailsCall.enqueue(new Callback<BookingListResponse>() {
            @Override
            public void onResponse(Call<BookingListResponse> call, Response<BookingListResponse> response) {
                // Requires a non-empty data list because only its first entry is handed on.
                if (response.body() == null || !response.body().getSuccess().equals("1") || response.body().getData().isEmpty()) {
                    errorCallback.onError(false, false, true, getErrorMessage(response.body()));
                    if (response.body() != null && ProgressDialogUtils.isStatusTwo(response.body().getSuccess()))
                        showTokenExpiredDialog();
                    return;
                }
                OnResultCallback.onResult(response.body().data.get(0));
            }

            @Override
            public void onFailure(Call<BookingListResponse> call, Throwable t) {
                errorCallback.onError(false, call.isCanceled(), false, getServerErrorMessage());
            }
        });
    }


    @Override
    public String getGpsDisabledMessage() {
        return context.getString(R.string.error_gps_disabled_msg_warning);
    }

    @Override
    public String getReachedLabel() {
        return context.getResources().getString(R.string.txt_start_job);
    }

    @Override
    public String getAcceptedLabel() {
        return context.getResources().getString(R.string.txt_start_going);
    }

    @Override
    public double getDestinationLongitude() {
        // Same fallback as getDestinationLatitude: a null or malformed stored value yields 0.
        double lon = 0;
        try {
            lon = Double.parseDouble(sessionManager.getAppointmentLon());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lon;
    }

    @Override
    public LatLng getDestinationLatLng() {
        // Unlike getDestinationLatitude and getDestinationLongitude, this throws when a stored
        // coordinate is missing or malformed.
        return new LatLng(Double.valueOf(sessionManager.getAppointmentLat()), Double.valueOf(sessionManager.getAppointmentLon()));
    }

    @Override
    public String getStartedJobLabel() {
        return context.getResources().getString(R.string.txt_end_job);
    }
}
