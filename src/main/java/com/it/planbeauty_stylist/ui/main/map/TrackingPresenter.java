package com.it.planbeauty_stylist.ui.main.map;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.it.planbeauty_stylist.network.ApiClient;
import com.it.planbeauty_stylist.network.ApiService;
import com.it.planbeauty_stylist.network.PlacesApiClient;
import com.it.planbeauty_stylist.base.mvp.BaseRepository;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.model.profile.booking.AppointmentStatus;
import com.it.planbeauty_stylist.model.profile.booking.BookingListResponse;
import com.it.planbeauty_stylist.model.storage.AppPreferences;
import com.it.planbeauty_stylist.utils.ProgressDialogUtils;
import com.it.planbeauty_stylist.utils.models.NearbyPlace;
import com.it.planbeauty_stylist.utils.models.NearbyPlacesResponse;
import com.planbeautyapp.stylist.R;

import java.util.List;

import l.d_2;
import l.f_2;
import l.t;

/**
 * Job-screen data source backed by the stored appointment. Coordinates, ids and token come from
 * AppPreferences, so they must be saved before any call here.
 */
public class TrackingPresenter extends BaseRepository implements JobModel {

    private AppPreferences sessionManager;

    TrackingPresenter(Context context) {
        super(context);
        // The application context is used so the preferences singleton does not hold on to an
        // activity.
        sessionManager = AppPreferences.getInstance(context.getApplicationContext());
    }

    @Override
    public String getOnTheWayLabel() {
        return context.getResources().getString(R.string.txt_reached_location);
    }

    @Override
    public double getLatitude() {
        // Defaults to 0 when the stored value is missing or not a number, so an unset appointment
        // yields latitude 0 rather than a crash.
        double lat = 0;
        try {
            lat = Double.parseDouble(sessionManager.getAppointmentLat());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lat;

    }

    @Override
    public String getJobTitle(String title) {
        return context.getString(R.string.label_call) + " " + title;
    }

    @Override
    public void setUserLocation(double lat, double lon) {
        sessionManager.saveLocation(lat, lon);
    }

    @Override
    public void requestDirections(String type, ResultCallback<List<NearbyPlace>> onResultCallback, ErrorCallback errorCallback) {
        if (handleNoInternet(errorCallback)) return;
        // The location parameter is built as "lat,lon" from the stored appointment strings, e.g.
        // "12.5,77.1". Empty values would give just ",".
        d_2<NearbyPlacesResponse> call = PlacesApiClient.getClient().a(ApiService.class).nearbyPlaces(type, sessionManager.getAppointmentLat() + "," + sessionManager.getAppointmentLon(), sessionManager.getKey());
        Log.d("Url-->", call.m().g().toString());

        call.a(new f_2<NearbyPlacesResponse>() {
            @Override
            public void a(d_2<NearbyPlacesResponse> call, t<NearbyPlacesResponse> response) {
                // The response body is read without a null check, so an empty body fails here
                // instead of reaching errorCallback.
                List<NearbyPlace> list = response.a().getResults();
                onResultCallback.onResult(list);
            }

            @Override
            public void a(d_2<NearbyPlacesResponse> call, Throwable t) {
                errorCallback.onError(false, call.n(), false, getServerErrorMessage());
            }
        });
    }

    @Override
    public void sendJobStatus(AppointmentStatus code, ResultCallback<Boolean> onResultCallback, ErrorCallback errorCallback) {
        if (handleNoInternet(errorCallback)) return;
        // The last saved location is sent with the status, so setUserLocation should run before
        // this for the position to be current.
        d_2<BookingListResponse> bookingDetailsCall = localService.updateBookingStatus(sessionManager.getStylishId(), sessionManager.getUToken(), "ok", "key1", sessionManager.getAppointmentId(), code.getCode(), sessionManager.getLastLocationLat(), sessionManager.getLastLocationLng());
        bookingDetailsCall.a(new f_2<BookingListResponse>() {
            @Override
            public void a(d_2<BookingListResponse> call, t<BookingListResponse> response) {
                // Only a success value of "1" counts as success. A null body or any other value is
                // reported as an error.
                if (response.a() == null || !response.a().getSuccess().equals("1")) {
                    errorCallback.onError(false, false, true, getErrorMessage(response.a()));
                    // A status that isStatusTwo accepts also shows the token-expired dialog after
                    // the error is reported.
                    if (response.a() != null && ProgressDialogUtils.isStatusTwo(response.a().getSuccess()))
                        showTokenExpiredDialog();
                    return;
                }
                onResultCallback.onResult(true);
            }

            @Override
            public void a(d_2<BookingListResponse> call, Throwable t) {
                errorCallback.onError(false, call.n(), false, getServerErrorMessage());
            }
        });

    }

    @Override
    public String getJobSubtitle(String title) {
        return context.getString(R.string.label_text) + " " + title;
    }

    @Override
    public void fetchJobDetails(ResultCallback<BookingListResponse.BookingDetail> OnResultCallback, ErrorCallback errorCallback) {
        if (handleNoInternet(errorCallback)) return;
        d_2<BookingListResponse> bookingDetailsCall = ApiClient.getClient().a(ApiService.class).getBookingDetails(sessionManager.getStylishId(), sessionManager.getUToken(), "ok", "key1", sessionManager.getAppointmentId());
        Log.d("Url-->", bookingDetailsCall.m().g().toString());
        bookingDetailsCall.a(new f_2<BookingListResponse>() {
            @Override
            public void a(d_2<BookingListResponse> call, t<BookingListResponse> response) {
                // An empty data list is treated as an error, which keeps the get(0) below in
                // range.
                if (response.a() == null || !response.a().getSuccess().equals("1") || response.a().getData().isEmpty()) {
                    errorCallback.onError(false, false, true, getErrorMessage(response.a()));
                    if (response.a() != null && ProgressDialogUtils.isStatusTwo(response.a().getSuccess()))
                        showTokenExpiredDialog();
                    return;
                }
                OnResultCallback.onResult(response.a().data.get(0));
            }

            @Override
            public void a(d_2<BookingListResponse> call, Throwable t) {
                errorCallback.onError(false, call.n(), false, getServerErrorMessage());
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

    // Parses the stored appointment longitude
    @Override
    public double getMapBearing() {
        double bearing = 0;
        try {
            bearing = Double.parseDouble(sessionManager.getAppointmentLon());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bearing;
    }

    @Override
    public LatLng getCurrentLatLng() {
        // Unlike getLatitude and getMapBearing, this throws when a stored coordinate is missing or
        // malformed.
        return new LatLng(Double.valueOf(sessionManager.getAppointmentLat()), Double.valueOf(sessionManager.getAppointmentLon()));
    }

    @Override
    public String getStartedJobLabel() {
        return context.getResources().getString(R.string.txt_end_job);
    }
}
