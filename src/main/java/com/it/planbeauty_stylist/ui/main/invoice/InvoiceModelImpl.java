/*
 * Loads the invoice for the appointment id stored in AppPreferences through a Retrofit
 * booking-details call. The first booking entry goes to the result callback, and every other
 * outcome goes to the error callback. The labels come from string resources through the inherited
 * context.
 */
package com.it.planbeauty_stylist.ui.main.invoice;

import android.content.Context;
import android.util.Log;

import com.it.planbeauty_stylist.api.ApiClient;
import com.it.planbeauty_stylist.api.ApiService;
import com.it.planbeauty_stylist.base.mvp.BaseRepository;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.model.profile.booking.BookingListResponse;
import com.it.planbeauty_stylist.model.storage.AppPreferences;
import com.it.planbeauty_stylist.utils.ProgressDialogUtils;
import com.planbeautyapp.stylist.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("WeakerAccess")
public class InvoiceModelImpl extends BaseRepository implements InvoiceModel {

    /**
     * Supplies the stylist id, token and appointment id for each request; it is obtained with the
     * application context rather than the context passed in.
     */
    private AppPreferences session;

    public InvoiceModelImpl(Context context) {
        super(context);
        this.session = AppPreferences.getInstance(context.getApplicationContext());
    }

    @Override
    public String getWaitingLabel() {
        return context.getString(R.string.label_waiting_for_payment);
    }

    @Override
    public String getPaymentReceivedLabel() {
        return context.getString(R.string.label_payment_received);
    }

    @Override
    public void fetchInvoice(ResultCallback<BookingListResponse.BookingDetail> resultCallback, ErrorCallback errorCallback) {
        // When handleNoInternet returns true, no request is made and the method returns at once.
        if (handleNoInternet(errorCallback)) return;

        // Stylist id, token and appointment id come from stored session preferences.
        Call<BookingListResponse> call = ApiClient.getRetrofit().create(ApiService.class).getBookingDetails(session.getStylishId(),
                session.getUToken(), "ok", "key1", session.getAppointmentId());

        // Logs the full request URL before the call is queued.
        Log.d("Url-->", call.request().url().toString());

        call.enqueue(new Callback<BookingListResponse>() {
            @Override
            public void onResponse(Call<BookingListResponse> call,
                          Response<BookingListResponse> response) {
                // Only the first entry of data is delivered; success "1" with an entry marks a valid
                // response. An error status has no parsed body; it is reported as a server error.
                if (response.body() == null) {
                    // A missing body, such as on an HTTP error status, is reported with the
                    // generic server error message instead of the server's own text.
                    errorCallback.onError(false, false, true, getServerErrorMessage());
                } else if (response.body().getSuccess().equals("1") && !response.body().data.isEmpty()) {
                    resultCallback.onResult(response.body().data.get(0));
                } else {
                    // Reached when success is not "1", and also when success is "1" but the data
                    // list is empty; in both cases the server's message is passed on.
                    errorCallback.onError(false,
                            false,
                            true,
                            response.body().getMessage());

                    // After the error is reported, a status that isStatusTwo recognises also opens
                    // the token-expired dialog.
                    if (ProgressDialogUtils.isStatusTwo(response.body().getSuccess()))
                        showTokenExpiredDialog();
                }
            }

            @Override
            public void onFailure(Call<BookingListResponse> call,
                          Throwable throwable) {
                // Network failure or cancellation; the second flag carries call.isCanceled(), so
                // the receiver can tell a cancelled request from a failed one.
                errorCallback.onError(false,
                        call.isCanceled(),
                        false,
                        getServerErrorMessage());
            }
        });
    }
}
