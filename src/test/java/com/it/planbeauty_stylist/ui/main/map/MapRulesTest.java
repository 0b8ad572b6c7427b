/*
 * Checks that the map screen starts at the step the backend already records. A booking moved on
 * the backend to status 3 opens with the "start job" label and the measurement area hidden, and
 * one tap moves it to status 4. A booking already at status 5 goes straight to its invoice and
 * becomes the current appointment.
 */
package com.it.planbeauty_stylist.ui.main.map;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.it.planbeauty_stylist.model.profile.booking.NearbyBookingResponse;
import com.it.planbeauty_stylist.ui.main.appointment.BookingJobsSupport;
import com.it.planbeauty_stylist.ui.main.invoice.InvoiceFragment;
import com.planbeautyapp.stylist.R;

import org.junit.Test;

import java.util.List;

public class MapRulesTest extends BookingJobsSupport {

    /** The screen takes its step from the backend's status and only ever asks for the next one. */
    @Test
    public void mapResumesAtTheBackendsStepAndADoneJobOpensItsInvoice() throws Exception {
        signUpAndOpenMain();
        List<NearbyBookingResponse.NearbyBooking> running = runningBookings();
        NearbyBookingResponse.NearbyBooking reached = running.get(0);
        // advance moves the booking through the given statuses in order, here 2 and then 3.
        advance(reached.styAppStatusId, 2, 3);

        activity.showMap(reached);
        View screen = waitForScreen(MapFragment.class).getView();
        TextView status = screen.findViewById(R.id.btUpdateJobStatus);
        waitFor(() -> status.getText().toString().equals(activity.getString(R.string.txt_start_job)));
        // The distance and time block is hidden once the location has been reached.
        assertEquals(View.GONE, screen.findViewById(R.id.measurement_CL).getVisibility());
        status.performClick();
        waitFor(() -> status.getText().toString().equals(activity.getString(R.string.txt_end_job)));
        assertEquals("4", detail(reached.styAppStatusId).bookingAppStatus);

        NearbyBookingResponse.NearbyBooking done = running.get(1);
        // All four steps are applied, so the job is done before the map is opened.
        advance(done.styAppStatusId, 2, 3, 4, 5);
        activity.showMap(done);
        waitForScreen(InvoiceFragment.class);
        assertEquals(done.styAppStatusId, prefs.getAppointmentId());
    }
}
