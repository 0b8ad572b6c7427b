/*
 * Opens My appointments for a fresh stylist, checks its rows match the backend's running bookings,
 * cancels the second one through its options menu and confirm dialog, then taps the first row to
 * open its map and store it as the current appointment.
 */
package com.it.planbeauty_stylist.ui.main.appointments2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.it.planbeauty_stylist.model.profile.booking.NearbyBookingResponse;
import com.it.planbeauty_stylist.ui.main.map.MapFragment;
import com.planbeautyapp.stylist.R;

import org.junit.Test;

import java.util.List;

public class AppointmentsJobsTest extends AppointmentsSupport {

    @Test
    public void runningBookingIsCancelledAndAnotherOpensItsMap() throws Exception {
        signUpAndOpenMain();
        List<NearbyBookingResponse.NearbyBooking> running = runningBookings();
        NearbyBookingResponse.NearbyBooking later = running.get(1);

        View screen = openMyAppointments();
        assertEquals(running.size(), count(screen));
        TextView dateLine = row(screen, 1).findViewById(R.id.tvAppointmentNoDateAndTime);
        // Row 1 shows the second running booking, its line starting with the booking id.
        assertTrue(dateLine.getText().toString().startsWith(later.bookingId));

        AlertDialog confirm = chooseCancel(screen, 1);
        assertEquals(activity.getString(R.string.msg_cancel_appointment), shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Cancelling drops the row from the list and sets the backend status to "-2".
        waitFor(() -> count(screen) == running.size() - 1);
        assertEquals("-2", detail(later.styAppStatusId).bookingAppStatus);

        row(screen, 0).performClick();
        waitForScreen(MapFragment.class);
        // Opening the map stores that booking's status id as the current appointment.
        assertEquals(running.get(0).styAppStatusId, prefs.getAppointmentId());
    }
}
