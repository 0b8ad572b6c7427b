/*
 * Implements HomeModel on top of BaseRepository, calling the API with the stylist id and token
 * read from AppPreferences. fetchAppointments, setAvailability and fetchProfile share one pattern:
 * stop when offline, build a Retrofit call, log its URL, then map the response. A null body
 * becomes the server error message, a success flag of "1" goes to the result callback, and
 * anything else sends the body's message as an error and may show the token-expired dialog.
 * countTodayAppointments uses localService instead and counts the bookings for which
 * DateUtils.isSameDay returns true.
 */
package com.it.planbeauty_stylist.ui.main.home;

import android.content.Context;
import android.util.Log;

import com.it.planbeauty_stylist.api.ApiClient;
import com.it.planbeauty_stylist.api.ApiService;
import com.it.planbeauty_stylist.base.mvp.BaseRepository;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.model.profile.StylistApiResponse;
import com.it.planbeauty_stylist.model.profile.booking.NearbyBookingResponse;
import com.it.planbeauty_stylist.model.storage.AppPreferences;
import com.it.planbeauty_stylist.utils.DateUtils;
import com.it.planbeauty_stylist.utils.ProgressDialogUtils;
import com.planbeautyapp.stylist.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class HomeModelImpl extends BaseRepository implements HomeModel {

    /**
     * Supplies the stylist id and user token that all four requests send.
     */
    private AppPreferences dataManager;

    HomeModelImpl(Context context) {
        super(context);
        this.dataManager = AppPreferences.getInstance(context.getApplicationContext());
    }

    @Override
    public String getNewAppointmentsTitle() {
        return context.getString(R.string.new_appointments);
    }

    @Override
    public String getTodayAppointmentsTitle(int count) {
        // Places the count into the today_appointments string; for example, 3 is passed in as "3".
        return context.getString(R.string.today_appointments, String.valueOf(count));
    }

    @Override
    public void fetchAppointments(ResultCallback<List<NearbyBookingResponse.NearbyBooking>> result, ErrorCallback error) {
        if (handleNoInternet(error)) {
            return;
        }
        // Each call builds a fresh ApiService from ApiClient's Retrofit instead of using the base
        // class's remoteService.
        Call<NearbyBookingResponse> call = ApiClient.getRetrofit().create(ApiService.class).getNearbyBookings(dataManager.getStylishId(), dataManager.getUToken(), "ok", "key1");
        Log.d("Url-->", call.request().url().toString());
        call.enqueue(new Callback<NearbyBookingResponse>() {
            @Override
            public void onResponse(Call<NearbyBookingResponse> call, Response<NearbyBookingResponse> response) {
                // An error status has no parsed body; it is reported as a server error.
                if (response.body() == null) {
                    error.onError(false, false, true, getServerErrorMessage());
                } else if (response.body().getSuccess().equals("1")) {
                    // Success is signalled only by the literal string "1" in the body's success
                    // field.
                    result.onResult(response.body().getData());
                } else {
                    // The server's own message becomes the error text. The flags false, false,
                    // true mark a response that arrived but failed, in contrast to onFailure's
                    // false, cancelled, false.
                    error.onError(false, false, true, response.body().getMessage());
                    if (ProgressDialogUtils.isStatusTwo(response.body().getSuccess()))
                        showTokenExpiredDialog();
                }
            }

            @Override
            public void onFailure(Call<NearbyBookingResponse> call, Throwable t) {
                // The second flag carries whether this call was cancelled, so the caller can tell
                // a cancellation from a network failure.
                error.onError(false, call.isCanceled(), false, getServerErrorMessage());
            }
        });
    }

    @Override
    public void setAvailability(boolean checked, ResultCallback<StylistApiResponse> result, ErrorCallback error) {
        if (handleNoInternet(error)) {
            return;
        }

        Call<StylistApiResponse> call = ApiClient.getRetrofit().create(ApiService.class)
                .updateAvailability(dataManager.getStylishId(), dataManager.getUToken(), "ok", "key1", checked ? "1" : "0");
        Log.d("Url-->", call.request().url().toString());
        call.enqueue(new Callback<StylistApiResponse>() {
            @Override
            public void onResponse(Call<StylistApiResponse> call, Response<StylistApiResponse> response) {
                // The progress dialog is dismissed before branching, so it closes on success, on
                // error and on a null body.
                ProgressDialogUtils.dismiss();
                // An error status has no parsed body; it is reported as a server error.
                if (response.body() == null) {
                    error.onError(false, false, true, getServerErrorMessage());
                } else if (response.body().getSuccess().equals("1")) {
                    result.onResult(response.body());
                } else {
                    error.onError(false, false, true, response.body().getMessage());
                    if (ProgressDialogUtils.isStatusTwo(response.body().getSuccess()))
                        showTokenExpiredDialog();
                }
            }

            @Override
            public void onFailure(Call<StylistApiResponse> call, Throwable t) {
                error.onError(false, call.isCanceled(), false, getServerErrorMessage());
            }
        });
    }

    @Override
    public void countTodayAppointments(ResultCallback<Integer> result, ErrorCallback error) {
        // Unlike the other three requests, this one neither checks the connection first nor logs
        // the URL. It goes through localService and the base class's handleFailure and
        // handleError.
        localService.getAppointments(dataManager.getStylishId(), dataManager.getUToken(), "ok", "key1").enqueue(new Callback<NearbyBookingResponse>() {
            @Override
            public void onResponse(Call<NearbyBookingResponse> call, Response<NearbyBookingResponse> response) {
                // An empty data list also goes to handleFailure, so a success with zero bookings
                // reaches the error callback; the presenter treats that the same as a count of
                // zero.
                if (response.body() != null && !response.body().getData().isEmpty() && response.body().getSuccess().equals("1")) {
                    List<NearbyBookingResponse.NearbyBooking> appointments = response.body().getData();
                    int count = 0;
                    // A new formatter is created for each response, and its "dd MMM,yyyy" pattern
                    // is what DateUtils.isSameDay uses to read each appointment date.
                    SimpleDateFormat format = new SimpleDateFormat("dd MMM,yyyy", Locale.getDefault());
                    for (NearbyBookingResponse.NearbyBooking appointment : appointments) {
                        // Example: if two of five bookings pass isSameDay, the result is 2.
                        if (DateUtils.isSameDay(format, appointment.getAppDate())) {
                            count++;
                        }
                    }
                    result.onResult(count);
                } else {
                    handleFailure(response.body(), error);
                }
            }

            @Override
            public void onFailure(Call<NearbyBookingResponse> call, Throwable t) {
                handleError(call, t, error);
            }
        });
    }

    @Override
    public void fetchProfile(ResultCallback<StylistApiResponse> result, ErrorCallback error) {
        if (handleNoInternet(error)) {
            return;
        }
        // The presenter reads this response's data list at index 0 for availability, avatar, link
        // and name.
        Call<StylistApiResponse> call = ApiClient.getRetrofit().create(ApiService.class)
                .getStylistProfile(dataManager.getStylishId(), dataManager.getUToken(), "ok", "key1");
        Log.d("Url-->", call.request().url().toString());
        call.enqueue(new Callback<StylistApiResponse>() {
            @Override
            public void onResponse(Call<StylistApiResponse> call, Response<StylistApiResponse> response) {
                ProgressDialogUtils.dismiss();
                // An error status has no parsed body; it is reported as a server error.
                if (response.body() == null) {
                    error.onError(false, false, true, getServerErrorMessage());
                } else if (response.body().getSuccess().equals("1")) {
                    result.onResult(response.body());
                } else {
                    error.onError(false, false, true, response.body().getMessage());
                    if (ProgressDialogUtils.isStatusTwo(response.body().getSuccess()))
                        showTokenExpiredDialog();
                }
            }

            @Override
            public void onFailure(Call<StylistApiResponse> call, Throwable t) {
                error.onError(false, call.isCanceled(), false, getServerErrorMessage());
            }
        });
    }
}
