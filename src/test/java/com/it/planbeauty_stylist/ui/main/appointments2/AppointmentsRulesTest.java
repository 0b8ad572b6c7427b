/*
 * Two cancel rules on My appointments: a booking within 24 hours gets the warning confirm and the
 * backend's penalty message, and only jobs not yet started show the options button.
 */
package com.it.planbeauty_stylist.ui.main.appointments2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import com.it.planbeauty_stylist.model.profile.booking.NearbyBookingResponse;
import com.planbeautyapp.stylist.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AppointmentsRulesTest extends AppointmentsSupport {

    /** Today's booking is within 24 hours: the confirm warns, and the backend charges the penalty it reports. */
    @Test
    public void cancelWithin24HoursWarnsFirst() throws Exception {
        signUpAndOpenMain();
        NearbyBookingResponse.NearbyBooking today = runningBookings().get(0);
        View screen = openMyAppointments();

        AlertDialog confirm = chooseCancel(screen, 0);
        assertEquals(activity.getString(R.string.msg_cancel_appointment_warning), shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The backend's answer arrives as a new dialog, so the wait holds until the confirm is no
        // longer the latest.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        String answer = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // Checked only up to the dollar sign, because the amount comes from the backend.
        assertTrue(answer, answer.startsWith("Booking cancelled. A penalty of $"));
        assertEquals("-2", detail(today.styAppStatusId).bookingAppStatus);
    }

    /** A job already started can no longer be cancelled from the list. */
    @Test
    public void onlyJobsNotYetStartedOfferCancel() throws Exception {
        signUpAndOpenMain();
        // Moves the first running booking through statuses 2, 3 and 4, one request each, so the
        // list loads it as started.
        advance(runningBookings().get(0).styAppStatusId, 2, 3, 4);
        View screen = openMyAppointments();
        // The started row hides its options button, while row 1, not yet started, keeps it
        // visible.
        assertEquals(View.GONE, row(screen, 0).findViewById(R.id.ibtOptions).getVisibility());
        assertEquals(View.VISIBLE, row(screen, 1).findViewById(R.id.ibtOptions).getVisibility());
    }
}
