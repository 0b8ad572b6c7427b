/*
 * Tests the new-booking detail screen against the backend reached through BookingJobsSupport:
 * opening a booking, dialling its customer, accepting one booking and rejecting another, and a
 * success answer that carries no booking. Results are read back from the backend with detail, so
 * the checks see the server's state rather than the screen's.
 */
package com.it.planbeauty_stylist.ui.main.appointment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.it.planbeauty_stylist.model.profile.booking.NearbyBookingResponse;
import com.planbeautyapp.stylist.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class AppointmentJobsTest extends BookingJobsSupport {

    @Test
    public void newBookingIsCalledAcceptedAndRejected() throws Exception {
        signUpAndOpenMain();
        // The stylist was just signed up with a fresh phone, so these bookings are its own; the
        // test uses the first two.
        List<NearbyBookingResponse.NearbyBooking> fresh = newBookings();

        activity.showAppointmentDetail(fresh.get(0));
        View screen = waitForScreen(AppointmentFragment.class).getView();
        // A filled phone field means the detail has loaded, so the call button has a number to
        // dial.
        waitFor(() -> ((TextView) screen.findViewById(R.id.phone_number_TV)).length() > 0);
        // Drains earlier started activities so getNextStartedActivity below returns the dial
        // intent.
        forgetStartedActivities();
        screen.findViewById(R.id.ibtCall).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + detail(fresh.get(0).styAppStatusId).phone, dial.getDataString());

        screen.findViewById(R.id.btAcceptJob).performClick();
        waitFor(() -> !(shown() instanceof AppointmentFragment));
        // Accepting leaves the detail screen and sets the backend status to "1"; rejecting below
        // sets "-1".
        assertEquals("1", detail(fresh.get(0).styAppStatusId).bookingAppStatus);

        activity.showAppointmentDetail(fresh.get(1));
        View second = waitForScreen(AppointmentFragment.class).getView();
        waitFor(() -> ((TextView) second.findViewById(R.id.phone_number_TV)).length() > 0);
        second.findViewById(R.id.btRejectJob).performClick();
        waitFor(() -> !(shown() instanceof AppointmentFragment));
        assertEquals("-1", detail(fresh.get(1).styAppStatusId).bookingAppStatus);
    }

    /** A booking the server answers with success but no entry is shown as an error. */
    @Test
    public void bookingAnsweredWithoutEntryIsShownAsAnError() throws Exception {
        signUpAndOpenMain();
        NearbyBookingResponse.NearbyBooking booking = newBookings().get(0);
        // Waits for the home list to load from the real backend before requests are redirected, so
        // only the detail request meets the empty answer.
        waitFor(() -> activity.<RecyclerView>findViewById(R.id.rvAppointments).getAdapter().getItemCount() > 0);
        HttpServer empty = answerSuccessWithoutData("No such booking.");
        try {
            activity.showAppointmentDetail(booking);
            waitFor(() -> "No such booking.".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Stopped in finally, so the local server does not outlive a failed wait.
            empty.stop(0);
        }
    }
}
