/*
 * Data source contract for the home screen: localized titles, the appointment list, today's
 * appointment count, the stylist profile, and an availability update. The fetch and update methods
 * answer asynchronously through a result or an error callback.
 */
package com.it.planbeauty_stylist.ui.main.home;

import com.it.planbeauty_stylist.base.mvp.AppHelper;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.model.profile.StylistApiResponse;
import com.it.planbeauty_stylist.model.profile.booking.NearbyBookingResponse;

import java.util.List;

public interface HomeModel extends AppHelper {

    String getNewAppointmentsTitle();

    /**
     * The count is inserted into the title text as a string.
     */
    String getTodayAppointmentsTitle(int count);

    void fetchAppointments(ResultCallback<List<NearbyBookingResponse.NearbyBooking>> resultCallback, ErrorCallback errorCallback);

    void setAvailability(boolean checked, ResultCallback<StylistApiResponse> resultCallback, ErrorCallback errorCallback);

    void countTodayAppointments(ResultCallback<Integer> resultCallback, ErrorCallback errorCallback);

    void fetchProfile(ResultCallback<StylistApiResponse> resultCallback, ErrorCallback errorCallback);
}
