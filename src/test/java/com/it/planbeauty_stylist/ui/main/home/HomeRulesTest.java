/*
 * Tests how the home screen handles failures: a session token the backend no longer accepts, a
 * stylist with no new bookings left, and error statuses. Each test prepares the backend or the
 * stored session, then builds or drives MainActivity. It then waits for the visible result: a
 * dialog, the empty state or a toast.
 */
package com.it.planbeauty_stylist.ui.main.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.it.planbeauty_stylist.model.profile.booking.NearbyBookingResponse;
import com.it.planbeauty_stylist.ui.launcher.LauncherActivity;
import com.it.planbeauty_stylist.ui.main.MainActivity;
import com.it.planbeauty_stylist.ui.main.MainJobsSupport;
import com.planbeautyapp.stylist.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class HomeRulesTest extends MainJobsSupport {

    @Test
    public void expiredTokenOnHomeEndsTheSessionAndLeadsToLogin() throws Exception {
        signUp();
        // Only the local token is replaced, so the backend rejects the first home request.
        prefs().setUToken("replaced-by-a-newer-login");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // String.valueOf guards against a null dialog message while the wait is still polling.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && activity.getString(R.string.msg_token_expired_login_again)
                .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // The stored token is already cleared before the user confirms the dialog.
        assertEquals("", prefs().getUToken());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming leads back to LauncherActivity.
        assertEquals(LauncherActivity.class.getName(), lastStarted(activity).getComponent().getClassName());
    }

    @Test
    public void noNewBookingsShowsTheEmptyState() throws Exception {
        signUp();
        // Every pending booking is set to status -1 so none are left, and only then is the
        // activity built.
        for (NearbyBookingResponse.NearbyBooking booking : backend()
                .getNearbyBookings(prefs().getStylishId(), prefs().getUToken(), "ok", "key1").execute().body().getData()) {
            backend().updateBookingStatus(prefs().getStylishId(), prefs().getUToken(), "ok", "key1",
                    booking.styAppStatusId, -1, 34.0, -118.0).execute();
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The empty-state view turns visible once the list request comes back with nothing.
        waitFor(() -> activity.findViewById(R.id.noDataFound).getVisibility() == View.VISIBLE);
    }

    /** The availability switch, a pull-to-refresh and a fresh home each show an error status as a server error. */
    @Test
    public void errorStatusOnHomeIsShownAsAServerError() throws Exception {
        startMain();
        String serverError = activity.getString(R.string.error_server_issue);
        // From here on the backend answers with an error status, and each of the three paths below
        // has to report it.
        backendAnswersNotFound();
        activity.findViewById(R.id.swAvailability).performClick();
        waitFor(() -> serverError.equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toast between steps makes each wait need a new toast, not the one left by
        // the previous step.
        ShadowToast.reset();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        waitFor(() -> serverError.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        activity.showHome();
        waitFor(() -> serverError.equals(ShadowToast.getTextOfLatestToast()));
    }
}
