package com.it.planbeauty_stylist.ui.main.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import com.it.planbeauty_stylist.model.profile.booking.NearbyBookingResponse;
import com.it.planbeauty_stylist.ui.launcher.LauncherActivity;
import com.it.planbeauty_stylist.ui.main.MainActivity;
import com.it.planbeauty_stylist.ui.main.MainJobsSupport;
import com.planbeautyapp.stylist.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeRulesTest extends MainJobsSupport {

    @Test
    public void expiredTokenOnHomeEndsTheSessionAndLeadsToLogin() throws Exception {
        signUp();
        prefs().setUToken("replaced-by-a-newer-login");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && activity.getString(R.string.msg_token_expired_login_again)
                .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals("", prefs().getUToken());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(LauncherActivity.class.getName(), lastStarted(activity).getComponent().getClassName());
    }

    @Test
    public void noNewBookingsShowsTheEmptyState() throws Exception {
        signUp();
        for (NearbyBookingResponse.NearbyBooking booking : backend()
                .getNearbyBookings(prefs().getStylishId(), prefs().getUToken(), "ok", "key1").execute().body().getData()) {
            backend().updateBookingStatus(prefs().getStylishId(), prefs().getUToken(), "ok", "key1",
                    booking.styAppStatusId, -1, 34.0, -118.0).execute();
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.noDataFound).getVisibility() == View.VISIBLE);
    }
}
