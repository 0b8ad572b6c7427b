/*
 * Rates a finished booking through the review dialog opened from its invoice and checks both ends.
 * The dialog goes away, the invoice's own rating bar shows 4 with the feedback button hidden, and
 * the booking detail fetched again reports rated with 4.
 */
package com.it.planbeauty_stylist.ui.dialog.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.it.planbeauty_stylist.model.profile.booking.BookingListResponse;
import com.it.planbeauty_stylist.ui.main.appointment.BookingJobsSupport;
import com.it.planbeauty_stylist.ui.main.invoice.InvoiceFragment;
import com.planbeautyapp.stylist.R;

import org.junit.Test;

public class ReviewJobsTest extends BookingJobsSupport {

    @Test
    public void ratingAndReviewReachTheBackendAndTheInvoiceRefreshes() throws Exception {
        signUpAndOpenMain();
        // The history entry at index 1 is the booking used as the done one; its status id keys
        // both the invoice and the later detail lookup.
        String doneId = history().get(1).styAppStatusId;
        InvoiceFragment invoice = openInvoice(doneId);
        View dialog = openReview(invoice);
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) dialog.findViewById(R.id.etReview)).setText("Friendly and on time");
        dialog.findViewById(R.id.btSubmit).performClick();

        waitFor(() -> invoice.getChildFragmentManager().findFragmentByTag(ReviewFragment.TAG) == null);
        // The invoice is refreshed after the dialog closes, so its rating bar is polled rather
        // than read at once.
        waitFor(() -> ((RatingBar) invoice.getView().findViewById(R.id.ratingBar)).getRating() == 4);
        assertEquals(View.GONE, invoice.getView().findViewById(R.id.btFeedback).getVisibility());
        BookingListResponse.BookingDetail rated = detail(doneId);
        assertTrue(rated.isRated());
        assertEquals(4f, rated.getRating(), 0);
    }
}
