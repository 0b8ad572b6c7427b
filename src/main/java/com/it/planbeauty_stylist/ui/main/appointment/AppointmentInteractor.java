/*
 * Declares the data calls for one appointment: fetching its booking list and marking it accepted
 * or rejected. Each call reports through either a result callback or an error callback.
 */
package com.it.planbeauty_stylist.ui.main.appointment;

import com.it.planbeauty_stylist.base.mvp.AppHelper;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.model.profile.booking.BookingListResponse;

import java.util.List;

public interface AppointmentInteractor extends AppHelper {
    void fetchAppointment(ResultCallback<List<BookingListResponse.BookingDetail>> onResultCallback, ErrorCallback errorCallback);

    void acceptAppointment(ResultCallback<Boolean> onResultCallback, ErrorCallback errorCallback);

    void rejectAppointment(ResultCallback<Boolean> onResultCallback, ErrorCallback errorCallback);
}
