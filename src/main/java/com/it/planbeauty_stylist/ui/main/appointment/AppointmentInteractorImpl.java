/*
 * Calls the booking service for the appointment id cached for the user, either to read its details
 * or to set its status to accepted or rejected. Each method returns early when handleNoInternet
 * reports no connection. Otherwise it enqueues a Retrofit call whose callback routes the outcome:
 * a body whose success value is "1" goes to the result callback. Any other body goes to the error
 * callback with the server's message, and a transport failure goes there with a generic server
 * message. A token-expired dialog is also shown when isStatusTwo accepts the body's success value.
 */
package com.it.planbeauty_stylist.ui.main.appointment;

import android.content.Context;

import com.it.planbeauty_stylist.base.mvp.BaseRepository;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.model.profile.booking.AppointmentStatus;
import com.it.planbeauty_stylist.model.profile.booking.BookingListResponse;
import com.it.planbeauty_stylist.utils.ProgressDialogUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppointmentInteractorImpl extends BaseRepository implements AppointmentInteractor {
    public AppointmentInteractorImpl(Context context) {
        super(context);
    }

    @Override
    public void fetchAppointment(ResultCallback<List<BookingListResponse.BookingDetail>> onResultCallback, ErrorCallback errorCallback) {
        if (handleNoInternet(errorCallback))
            return;
        // Stylist id, token and appointment id all come from userCache. "ok" and "key1" are passed
        // as fixed arguments.
        Call<BookingListResponse> bookingDetailsCall = localService.getBookingDetails(userCache.getStylishId(), userCache.getUToken(), "ok", "key1", userCache.getAppointmentId());
        bookingDetailsCall.enqueue(new Callback<BookingListResponse>() {
            @Override
            public void onResponse(Call<BookingListResponse> call, Response<BookingListResponse> response) {
                // Success means the body is present, the success value is exactly "1" and the data
                // list holds the booking.
                if (response.body() == null || !response.body().getSuccess().equals("1") || response.body().data.isEmpty()) {
                    // A response that arrived passes true as the third flag, while a transport
                    // failure passes false. The error is reported before the token check, so it
                    // fires even when the dialog follows.
                    errorCallback.onError(false, false, true, getErrorMessage(response.body()));
                    // The non-null test comes first because getSuccess is called on the body.
                    if (response.body() != null && ProgressDialogUtils.isStatusTwo(response.body().getSuccess()))
                        showTokenExpiredDialog();
                    return;
                }
                // Hands over the whole list, and the presenter keeps only its first entry.
                onResultCallback.onResult(response.body().data);
            }

            @Override
            public void onFailure(Call<BookingListResponse> call, Throwable t) {
                // Transport failures pass call.isCanceled() through as the second flag, unlike server
                // errors, which pass false.
                errorCallback.onError(false, call.isCanceled(), false, getServerErrorMessage());
            }
        });
    }

    @Override
    public void acceptAppointment(ResultCallback<Boolean> onResultCallback, ErrorCallback errorCallback) {
        if (handleNoInternet(errorCallback))
            return;
        // Sends the ACCEPTED code with null for the last two arguments. JobRepository fills those
        // positions with the last stored latitude and longitude.
        Call<BookingListResponse> bookingDetailsCall = localService.updateBookingStatus(userCache.getStylishId(), userCache.getUToken(), "ok", "key1", userCache.getAppointmentId(), AppointmentStatus.ACCEPTED.getCode(), null, null);
        bookingDetailsCall.enqueue(new Callback<BookingListResponse>() {
            @Override
            public void onResponse(Call<BookingListResponse> call, Response<BookingListResponse> response) {
                // Unlike fetchAppointment, this does not require a non-empty data list.
                if (response.body() == null || !response.body().getSuccess().equals("1")) {
                    errorCallback.onError(false, false, true, getErrorMessage(response.body()));
                    if (response.body() != null && ProgressDialogUtils.isStatusTwo(response.body().getSuccess()))
                        showTokenExpiredDialog();
                    return;
                }
                // The result is only ever true; every failure goes to the error callback instead
                // of producing false.
                onResultCallback.onResult(true);
            }

            @Override
            public void onFailure(Call<BookingListResponse> call, Throwable t) {
                errorCallback.onError(false, call.isCanceled(), false, getServerErrorMessage());
            }
        });
    }

    @Override
    public void rejectAppointment(ResultCallback<Boolean> onResultCallback, ErrorCallback errorCallback) {
        if (handleNoInternet(errorCallback))
            return;
        // Same request as acceptAppointment but with the REJECTED code.
        Call<BookingListResponse> bookingDetailsCall = localService.updateBookingStatus(userCache.getStylishId(), userCache.getUToken(), "ok", "key1", userCache.getAppointmentId(), AppointmentStatus.REJECTED.getCode(), null, null);
        bookingDetailsCall.enqueue(new Callback<BookingListResponse>() {
            @Override
            public void onResponse(Call<BookingListResponse> call, Response<BookingListResponse> response) {
                if (response.body() == null || !response.body().getSuccess().equals("1")) {
                    errorCallback.onError(false, false, true, getErrorMessage(response.body()));
                    if (response.body() != null && ProgressDialogUtils.isStatusTwo(response.body().getSuccess()))
                        showTokenExpiredDialog();
                    return;
                }
                onResultCallback.onResult(true);
            }

            @Override
            public void onFailure(Call<BookingListResponse> call, Throwable t) {
                errorCallback.onError(false, call.isCanceled(), false, getServerErrorMessage());
            }
        });
    }
}
