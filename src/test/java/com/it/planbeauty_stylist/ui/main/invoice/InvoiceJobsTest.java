package com.it.planbeauty_stylist.ui.main.invoice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.it.planbeauty_stylist.model.profile.booking.BookingListResponse;
import com.it.planbeauty_stylist.ui.main.appointment.BookingJobsSupport;
import com.it.planbeauty_stylist.ui.main.home.HomeFragment;
import com.planbeautyapp.stylist.R;

import org.junit.Test;

public class InvoiceJobsTest extends BookingJobsSupport {

    @Test
    public void invoiceShowsTheBookingInBothModes() throws Exception {
        signUpAndOpenMain();
        // two days ago: done, paid, not yet rated
        BookingListResponse.BookingDetail done = detail(history().get(1).styAppStatusId);

        activity.showInvoice(done.styAppStatusId);
        View invoice = loadedInvoice(done);
        assertEquals("$" + done.stylistTotalEarning, text(invoice, R.id.tvTotalEarning));
        assertEquals(activity.getString(R.string.label_payment_received), text(invoice, R.id.status_TV));
        assertEquals(View.VISIBLE, invoice.findViewById(R.id.btFeedback).getVisibility());
        forgetStartedActivities();
        invoice.findViewById(R.id.phone_number_TV).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + done.phone, call.getDataString());
        invoice.findViewById(R.id.ibtShare).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        invoice.findViewById(R.id.ibtBack).performClick();
        waitForScreen(HomeFragment.class);

        activity.showInvoiceFeedback(done.styAppStatusId);
        View earnings = loadedInvoice(done);
        assertEquals("$" + done.stylistTotalEarning, text(earnings, R.id.tvTotalEarning));
        assertEquals(View.GONE, earnings.findViewById(R.id.btFeedback).getVisibility());
        assertEquals(View.INVISIBLE, earnings.findViewById(R.id.status_TV).getVisibility());
    }

    private View loadedInvoice(BookingListResponse.BookingDetail booking) {
        View invoice = waitForScreen(InvoiceFragment.class).getView();
        waitFor(() -> text(invoice, R.id.orderNo_TV).equals("#" + booking.bookingId));
        return invoice;
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
