/*
 * Submits twice on one review dialog opened from a finished booking's invoice. The first submit
 * has text made only of spaces and must raise the empty-review toast while the backend booking
 * stays unrated. The second has real text and a rating bar never touched, and must close the
 * dialog and store a rating of 0.
 */
package com.it.planbeauty_stylist.ui.dialog.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.it.planbeauty_stylist.model.profile.booking.BookingListResponse;
import com.it.planbeauty_stylist.ui.main.appointment.BookingJobsSupport;
import com.it.planbeauty_stylist.ui.main.invoice.InvoiceFragment;
import com.planbeautyapp.stylist.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ReviewRulesTest extends BookingJobsSupport {

    /** The dialog checks only the text: a blank review is refused here, a rating left at zero is sent. */
    @Test
    public void blankReviewIsRefusedAndAZeroRatingIsSent() throws Exception {
        signUpAndOpenMain();
        String doneId = history().get(1).styAppStatusId;
        InvoiceFragment invoice = openInvoice(doneId);
        View dialog = openReview(invoice);

        ((EditText) dialog.findViewById(R.id.etReview)).setText("   ");
        dialog.findViewById(R.id.btSubmit).performClick();
        waitFor(() -> activity.getString(R.string.error_empty_review).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail(doneId).isRated());

        ((EditText) dialog.findViewById(R.id.etReview)).setText("Kept me waiting");
        dialog.findViewById(R.id.btSubmit).performClick();
        waitFor(() -> invoice.getChildFragmentManager().findFragmentByTag(ReviewFragment.TAG) == null);
        BookingListResponse.BookingDetail rated = detail(doneId);
        assertTrue(rated.isRated());
        assertEquals(0f, rated.getRating(), 0);
    }
}
