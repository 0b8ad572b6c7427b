/*
 * Contract for fetching the appointment list asynchronously. An implementation reports either the
 * booking list through the result callback or a failure through the error callback.
 */
package com.it.planbeauty_stylist.ui.main.appointment2;

import com.it.planbeauty_stylist.base.mvp.AppHelper;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.model.profile.booking.NearbyBookingResponse;

import java.util.List;

public interface AppointmentDataSource extends AppHelper {

    void loadAppointments(ResultCallback<List<NearbyBookingResponse.NearbyBooking>> resultCallback, ErrorCallback errorCallback);

}
