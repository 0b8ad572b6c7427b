/*
 * Tests InvoiceFragment in both modes for a finished booking from the stylist's history. In normal
 * mode, opened through showInvoice, it shows the total, the payment status, feedback, call, share
 * and back. In earnings mode, opened through showEarningsInvoice, the feedback button and the
 * status are hidden. Two more tests cover an error status and a success answer with no entry.
 * loadedInvoice treats the order number as the sign that the booking's data is bound.
 */
package com.it.planbeauty_stylist.ui.main.invoice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.it.planbeauty_stylist.model.profile.booking.BookingListResponse;
import com.it.planbeauty_stylist.ui.main.appointment.BookingJobsSupport;
import com.it.planbeauty_stylist.ui.main.home.HomeFragment;
import com.planbeautyapp.stylist.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class InvoiceJobsTest extends BookingJobsSupport {

    @Test
    public void invoiceShowsTheBookingInBothModes() throws Exception {
        signUpAndOpenMain();
        // two days ago: done, paid, not yet rated
        BookingListResponse.BookingDetail done = detail(history().get(1).styAppStatusId);

        activity.showInvoice(done.styAppStatusId);
        View invoice = loadedInvoice(done);
        // The total is shown as "$" followed by the stylist total earning from the booking detail.
        assertEquals("$" + done.stylistTotalEarning, text(invoice, R.id.tvTotalEarning));
        assertEquals(activity.getString(R.string.label_payment_received), text(invoice, R.id.status_TV));
        assertEquals(View.VISIBLE, invoice.findViewById(R.id.btFeedback).getVisibility());
        // Clearing earlier started activities makes the next lookup return the call intent, not an
        // intent started during sign-up.
        forgetStartedActivities();
        invoice.findViewById(R.id.phone_number_TV).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + done.phone, call.getDataString());
        invoice.findViewById(R.id.ibtShare).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        // The share intent is wrapped, and the ACTION_SEND intent is carried in its EXTRA_INTENT
        // extra.
        assertEquals(Intent.ACTION_SEND, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        invoice.findViewById(R.id.ibtBack).performClick();
        // The back button returns to the home screen before earnings mode is tried.
        waitForScreen(HomeFragment.class);

        activity.showEarningsInvoice(done.styAppStatusId);
        View earnings = loadedInvoice(done);
        assertEquals("$" + done.stylistTotalEarning, text(earnings, R.id.tvTotalEarning));
        // Earnings mode removes the feedback button (GONE) but only hides the status (INVISIBLE),
        // so the status still takes up its space.
        assertEquals(View.GONE, earnings.findViewById(R.id.btFeedback).getVisibility());
        assertEquals(View.INVISIBLE, earnings.findViewById(R.id.status_TV).getVisibility());
    }

    /** An invoice the server answers with an error status is shown as a server error. */
    @Test
    public void errorStatusIsShownAsAServerError() throws Exception {
        signUpAndOpenMain();
        String done = history().get(1).styAppStatusId;
        // Waiting for the home list first keeps home's own requests from meeting the error answers
        // and showing the toast first.
        waitFor(() -> activity.<RecyclerView>findViewById(R.id.rvAppointments).getAdapter().getItemCount() > 0);
        backendAnswersNotFound();
        activity.showInvoice(done);
        waitFor(() -> activity.getString(R.string.error_server_issue).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** An invoice the server answers with success but no entry is shown as an error. */
    @Test
    public void invoiceAnsweredWithoutEntryIsShownAsAnError() throws Exception {
        signUpAndOpenMain();
        String done = history().get(1).styAppStatusId;
        waitFor(() -> activity.<RecyclerView>findViewById(R.id.rvAppointments).getAdapter().getItemCount() > 0);
        // The server answering success without data is stopped in finally, even when the wait
        // fails; stop(0) does not wait for open exchanges.
        HttpServer empty = answerSuccessWithoutData("No such booking.");
        try {
            activity.showInvoice(done);
            // The server's message is shown as it is.
            waitFor(() -> "No such booking.".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            empty.stop(0);
        }
    }

    private View loadedInvoice(BookingListResponse.BookingDetail booking) {
        View invoice = waitForScreen(InvoiceFragment.class).getView();
        // The order number "#" plus the booking id shows that the invoice has loaded this booking.
        waitFor(() -> text(invoice, R.id.orderNo_TV).equals("#" + booking.bookingId));
        return invoice;
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
