/*
 * Data and text source for the appointments screen: loads the stylist's appointments, sends a
 * cancel request, and supplies the cancel labels and messages. Results and errors arrive through
 * callbacks, and cancelAppointment also takes a callback that runs just before its request.
 */
package com.it.planbeauty_stylist.ui.main.appointments2;

import com.it.planbeauty_stylist.base.mvp.AppHelper;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.callbacks.VoidCallback;
import com.it.planbeauty_stylist.model.profile.booking.NearbyBookingResponse;

import java.util.List;

public interface AppointmentsRepository extends AppHelper {

    String getCancelWarning();
    String getCancelMessage();

    void loadAppointments(ResultCallback<List<NearbyBookingResponse.NearbyBooking>> success,
                          ErrorCallback error);

    void cancelAppointment(String appointmentId, VoidCallback preCall, ResultCallback<String> success, ErrorCallback error);

    String getCancelJobLabel();
}
