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

import l.d_2;
import l.f_2;
import l.t;

@SuppressWarnings("WeakerAccess")
public class InvoiceModelImpl extends BaseRepository implements InvoiceModel {

    private AppPreferences session;

    public InvoiceModelImpl(Context context) {
        super(context);
        // Application context avoids holding the screen's context in the preferences singleton.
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
        // Returns early after reporting through errorCallback when offline, so no request is made.
        if (handleNoInternet(errorCallback)) return;

        // Booking id, token and appointment id come from stored session preferences.
        d_2<BookingListResponse> call = ApiClient.getClient().a(ApiService.class).getBookingDetail(session.getStylishId(),
                session.getUToken(), "ok", "key1", session.getAppointmentId());

        Log.d("Url-->", call.m().g().toString());

        call.a(new f_2<BookingListResponse>() {
            @Override
            public void a(d_2<BookingListResponse> call,
                          t<BookingListResponse> response) {
                // Only the first entry of data is delivered; success "1" marks a valid response.
                if (response.a().getSuccess().equals("1")) {
                    resultCallback.onResult(response.a().data.get(0));
                } else {
                    errorCallback.onError(false,
                            false,
                            true,
                            response.a().getMessage());

                    // Besides the error message, this status value additionally shows the
                    // token-expired dialog.
                    if (ProgressDialogUtils.isStatusTwo(response.a().getSuccess()))
                        showTokenExpiredDialog();
                }
            }

            @Override
            public void a(d_2<BookingListResponse> call,
                          Throwable throwable) {
                errorCallback.onError(false,
                        call.n(),
                        false,
                        getServerErrorMessage());
            }
        });
    }
}
