/*
 * Remote implementation of the appointment data source. It reads the stylist id and token from
 * AppPreferences and asks the Retrofit service for the appointment history. It then turns the
 * response into the presenter's result or error callback. The request runs asynchronously through
 * enqueue, so the callbacks arrive after loadAppointments has returned.
 */
package com.it.planbeauty_stylist.ui.main.appointment2;

import android.content.Context;
import android.util.Log;

import com.it.planbeauty_stylist.base.mvp.BaseRepository;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.model.profile.booking.NearbyBookingResponse;
import com.it.planbeauty_stylist.model.storage.AppPreferences;
import com.it.planbeauty_stylist.utils.ProgressDialogUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AppointmentRemoteSource extends BaseRepository implements AppointmentDataSource {

    private AppPreferences preferences;

    AppointmentRemoteSource(Context context) {
        super(context);
        // The preferences are looked up once here and reused for every load.
        preferences = AppPreferences.getInstance(context.getApplicationContext());
    }

    @Override
    public void loadAppointments(ResultCallback<List<NearbyBookingResponse.NearbyBooking>> resultCallback, ErrorCallback errorCallback) {
        // When handleNoInternet returns true, no request is made.
        if (handleNoInternet(errorCallback)) return;
        // The id and token are read at call time, so changes to them are picked up on the next
        // load.
        Call<NearbyBookingResponse> call = localService.getAppointmentHistory(preferences.getStylishId(),
                preferences.getUToken(), "ok", "key1");
        // Logs the request URL; the stylist id and token go in the form body, not in the URL.
        Log.d("Url-->", call.request().url().toString());
        call.enqueue(new Callback<NearbyBookingResponse>() {
            @Override
            public void onResponse(Call<NearbyBookingResponse> call, Response<NearbyBookingResponse> response) {
                // "1" marks a successful request; an error status has no parsed body and is
                // reported as a server error.
                if(response.body() == null){
                    errorCallback.onError(false, false, true, getServerErrorMessage());
                }else if(response.body().getSuccess().equals("1")){
                    resultCallback.onResult(response.body().getData());
                }else{
                    // Any other success code goes to the error callback with the server's message.
                    // If isStatusTwo accepts that code, the token-expired dialog is also shown,
                    // after the error has been reported.
                    errorCallback.onError(false, false, true, response.body().getMessage());
                    if (ProgressDialogUtils.isStatusTwo(response.body().getSuccess())) showTokenExpiredDialog();
                }
            }

            @Override
            public void onFailure(Call<NearbyBookingResponse> call, Throwable t) {
                // Network or conversion failures land here. The second flag carries whether the
                // call was cancelled, and the third is false, unlike in the response branches.
                errorCallback.onError(false, call.isCanceled(), false, getServerErrorMessage());
            }
        });
    }

}
