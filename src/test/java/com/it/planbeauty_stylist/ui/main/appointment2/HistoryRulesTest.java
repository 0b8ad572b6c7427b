/*
 * Two failure paths of the booking history: a session replaced by a login elsewhere, and a backend
 * answer with an error status.
 */
package com.it.planbeauty_stylist.ui.main.appointment2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.it.planbeauty_stylist.ui.launcher.LauncherActivity;
import com.it.planbeauty_stylist.ui.main.appointment.BookingJobsSupport;
import com.planbeautyapp.stylist.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HistoryRulesTest extends BookingJobsSupport {

    /** A login on another device replaces the token: the next answer is "2", which ends the session here. */
    @Test
    public void expiredTokenClearsTheSessionAndLeadsToLogin() throws Exception {
        signUpAndOpenMain();
        // A login without a code and then one with the code lastCodeFor reads for this phone log
        // the same stylist in again, replacing the token this app holds.
        api().login("+1", phone, null, "manual", null, "ok", "", "android", "key1").execute();
        api().login("+1", phone, lastCodeFor(phone), "manual", null, "ok", "", "android", "key1").execute();

        openFromDrawer(R.id.nav_booking_history);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && shadowOf(ShadowAlertDialog.getLatestAlertDialog())
                .getMessage().toString().equals(activity.getString(R.string.msg_token_expired_login_again)));
        // The session is already cleared while the dialog is up, before its button is tapped.
        assertEquals("", prefs.getStylishId());
        assertEquals("", prefs.getUToken());
        forgetStartedActivities();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the dialog leads to LauncherActivity.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LauncherActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A history the server answers with an error status is shown as a server error. */
    @Test
    public void errorStatusIsShownAsAServerError() throws Exception {
        signUpAndOpenMain();
        // Waits for home's list to load before backendAnswersNotFound changes the replies, so only
        // the history request meets the error.
        waitFor(() -> activity.<RecyclerView>findViewById(R.id.rvAppointments).getAdapter().getItemCount() > 0);
        backendAnswersNotFound();
        openFromDrawer(R.id.nav_booking_history);
        // The error status shows as the generic server-issue toast rather than text from the
        // reply.
        waitFor(() -> activity.getString(R.string.error_server_issue).equals(ShadowToast.getTextOfLatestToast()));
    }
}
