package com.it.planbeauty_stylist.ui.main.appointment;

import android.content.Context;

import com.it.planbeauty_stylist.base.mvp.BaseRepository;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.model.profile.booking.AppointmentStatus;
import com.it.planbeauty_stylist.model.profile.booking.BookingListResponse;
import com.it.planbeauty_stylist.utils.ProgressDialogUtils;

import java.util.List;

import l.d_2;
import l.f_2;
import l.t;

/**
 * Network side of the appointment screen. It uses the ids and token cached in userCache.
 */
public class AppointmentInteractorImpl extends BaseRepository implements AppointmentInteractor {
    public AppointmentInteractorImpl(Context context) {
        super(context);
    }

    @Override
    public void fetchAppointment(ResultCallback<List<BookingListResponse.BookingDetail>> onResultCallback, ErrorCallback errorCallback) {
        if (handleNoInternet(errorCallback))
            return;
        d_2<BookingListResponse> bookingDetailsCall = localService.getBookingDetails(userCache.getStylishId(), userCache.getUToken(), "ok", "key1", userCache.getAppointmentId());
        bookingDetailsCall.a(new f_2<BookingListResponse>() {
            @Override
            public void a(d_2<BookingListResponse> call, t<BookingListResponse> response) {
                // Success means the body is present and the success value is exactly "1". The data
                // list is passed on unchecked, even if it is empty.
                if (response.a() == null || !response.a().getSuccess().equals("1")) {
                    errorCallback.onError(false, false, true, getErrorMessage(response.a()));
                    // When the failure status is one that isStatusTwo accepts, the user also sees
                    // the token-expired dialog.
                    if (response.a() != null && ProgressDialogUtils.isStatusTwo(response.a().getSuccess()))
                        showTokenExpiredDialog();
                    return;
                }
                onResultCallback.onResult(response.a().data);
            }

            @Override
            public void a(d_2<BookingListResponse> call, Throwable t) {
                // Transport failures pass call.n() through as the second flag, unlike server
                // errors, which pass false.
                errorCallback.onError(false, call.n(), false, getServerErrorMessage());
            }
        });
    }

    @Override
    public void acceptAppointment(ResultCallback<Boolean> onResultCallback, ErrorCallback errorCallback) {
        if (handleNoInternet(errorCallback))
            return;
        // Accepting sends no location, so both coordinate arguments are null.
        d_2<BookingListResponse> bookingDetailsCall = localService.updateBookingStatus(userCache.getStylishId(), userCache.getUToken(), "ok", "key1", userCache.getAppointmentId(), AppointmentStatus.ACCEPTED.getCode(), null, null);
        bookingDetailsCall.a(new f_2<BookingListResponse>() {
            @Override
            public void a(d_2<BookingListResponse> call, t<BookingListResponse> response) {
                if (response.a() == null || !response.a().getSuccess().equals("1")) {
                    errorCallback.onError(false, false, true, getErrorMessage(response.a()));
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
    public void rejectAppointment(ResultCallback<Boolean> onResultCallback, ErrorCallback errorCallback) {
        if (handleNoInternet(errorCallback))
            return;
        // Same request as accept except for the REJECTED code. Changes to one should be mirrored
        // in the other.
        d_2<BookingListResponse> bookingDetailsCall = localService.updateBookingStatus(userCache.getStylishId(), userCache.getUToken(), "ok", "key1", userCache.getAppointmentId(), AppointmentStatus.REJECTED.getCode(), null, null);
        bookingDetailsCall.a(new f_2<BookingListResponse>() {
            @Override
            public void a(d_2<BookingListResponse> call, t<BookingListResponse> response) {
                if (response.a() == null || !response.a().getSuccess().equals("1")) {
                    errorCallback.onError(false, false, true, getErrorMessage(response.a()));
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
}
