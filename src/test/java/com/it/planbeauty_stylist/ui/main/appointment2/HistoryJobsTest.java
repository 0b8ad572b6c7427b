/*
 * Checks that the booking history opened from the drawer lists as many rows as the backend's
 * history, shows a row's booking id, date and time, and opens that booking's invoice on a tap,
 * storing its status id as the current appointment.
 */
package com.it.planbeauty_stylist.ui.main.appointment2;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.it.planbeauty_stylist.model.profile.booking.NearbyBookingResponse;
import com.it.planbeauty_stylist.ui.main.appointment.BookingJobsSupport;
import com.it.planbeauty_stylist.ui.main.invoice.InvoiceFragment;
import com.planbeautyapp.stylist.R;

import org.junit.Test;

import java.util.List;

public class HistoryJobsTest extends BookingJobsSupport {

    @Test
    public void pastBookingsAreListedAndOpenTheirInvoice() throws Exception {
        signUpAndOpenMain();
        List<NearbyBookingResponse.NearbyBooking> past = history();

        openFromDrawer(R.id.nav_booking_history);
        View screen = waitForScreen(AppointmentFragment.class).getView();
        RecyclerView list = screen.findViewById(R.id.rvAppointments);
        // The count must equal the backend's history, which must hold at least two bookings for
        // index 1.
        waitFor(() -> list.getAdapter().getItemCount() == past.size());
        NearbyBookingResponse.NearbyBooking chosen = past.get(1);
        // row measures and lays the list out first, since without layout there is no view holder
        // at position 1.
        View row = row(screen, 1);
        assertEquals(chosen.bookingId + ", " + chosen.appDate + ", " + chosen.appTime,
                ((TextView) row.findViewById(R.id.tvAppointmentNoDateAndTime)).getText().toString());

        row.performClick();
        View invoice = waitForScreen(InvoiceFragment.class).getView();
        // The invoice's order number is "#" followed by the booking id.
        waitFor(() -> ((TextView) invoice.findViewById(R.id.orderNo_TV)).getText().toString().equals("#" + chosen.bookingId));
        assertEquals(chosen.styAppStatusId, prefs.getAppointmentId());
    }
}
