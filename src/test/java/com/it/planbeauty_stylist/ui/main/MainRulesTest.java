/*
 * Covers the main screen's edge rules: no GPS prompt while GPS is on, only a toast when settings
 * return with GPS still off, Back closing an open drawer, the exit hint expiring, and a declined
 * logout. Each test begins with startMain from MainJobsSupport and works on its activity.
 */
package com.it.planbeauty_stylist.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.navigation.NavigationView;
import com.it.planbeauty_stylist.ui.main.home.HomeFragment;
import com.planbeautyapp.stylist.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class MainRulesTest extends MainJobsSupport {

    /**
     * GPS is on at start, so no dialog and no activity-for-result request appear. GPS is then
     * turned off and requestGps called directly, skipping the dialog, and a cancelled result with
     * GPS still off must raise only the warning toast.
     */
    @Test
    public void gpsOnAsksNothingAndStillOffAfterSettingsOnlyWarns() throws Exception {
        startMain();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        List<Intent> heard = new ArrayList<>();
        // Listens on the local broadcast action for GPS being enabled; heard staying empty shows a
        // result alone, with GPS still off, sends nothing.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, new IntentFilter("pb.location.enabled.by.handle.gps"));
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        activity.requestGps();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> true);
        assertEquals(activity.getString(R.string.error_gps_disabled_msg_warning), ShadowToast.getTextOfLatestToast());
        assertEquals(0, heard.size());
    }

    @Test
    public void backWithTheDrawerOpenClosesIt() throws Exception {
        startMain();
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        // Passing false opens the drawer with no animation, so it is fully open before the
        // listener is added and the listener records only what Back does.
        drawer.openDrawer(GravityCompat.START, false);
        List<Integer> states = new ArrayList<>();
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                states.add(newState);
            }
        });
        activity.onBackPressed();
        // the drawer slides shut (Robolectric draws no frames to finish the slide)
        assertEquals(List.of(DrawerLayout.STATE_SETTLING), states);
        // Back spent on closing the drawer neither finishes the activity nor counts toward
        // exiting.
        assertFalse(activity.isFinishing());
    }

    /**
     * The exit hint lasts at most five seconds: once the main looper has idled that long the
     * snackbar is gone, and the next Back only shows it again instead of exiting.
     */
    @Test
    public void backAfterTheExitHintTimedOutOnlyHintsAgain() throws Exception {
        startMain();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(activity.isSnackbarShown());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(activity.isSnackbarShown());
    }

    @Test
    public void declinedLogoutKeepsTheSession() throws Exception {
        startMain();
        // Token read before the dialog, to compare once the logout is declined.
        String token = prefs().getUToken();
        NavigationView navigation = activity.findViewById(R.id.navigationView);
        navigation.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> true);
        assertEquals(token, prefs().getUToken());
        assertFalse(activity.isFinishing());
        // An exact class match, so the decline leaves home itself showing.
        assertEquals(HomeFragment.class, shown().getClass());
    }
}
