/*
 * Drives the stylist app's main activity under Robolectric through its navigation drawer, share
 * buttons, logout, double-Back exit and GPS prompt, checking what each action shows, stores or
 * starts. Every test calls startMain from MainJobsSupport first and then works on the shared
 * activity field. pick fires a drawer item through the menu, and assertOpens builds on it: it
 * checks one screen and returns with Back, so each assertOpens call starts and ends on
 * HomeFragment. The drawer's lock mode is the sign of being off home: locked closed on a
 * sub-screen and unlocked on home.
 */
package com.it.planbeauty_stylist.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.it.planbeauty_stylist.radius.WorkAreaFragment;
import com.it.planbeauty_stylist.ui.launcher.LauncherActivity;
import com.it.planbeauty_stylist.ui.main.appointment2.AppointmentFragment;
import com.it.planbeauty_stylist.ui.main.appointments2.AppointmentsFragment;
import com.it.planbeauty_stylist.ui.main.earnings.EarningsFragment;
import com.it.planbeauty_stylist.ui.main.home.HomeFragment;
import com.it.planbeauty_stylist.ui.main.phone.ProfileFragment;
import com.it.planbeauty_stylist.ui.main.portfolio.PortfolioFragment;
import com.it.planbeauty_stylist.ui.main.services.MyServicesFragment;
import com.planbeautyapp.stylist.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainJobsTest extends MainJobsSupport {

    /**
     * Fires the item through the menu's own action path, as a tap on it does, without laying out
     * or opening the drawer.
     */
    private void pick(int itemId) {
        NavigationView navigation = activity.findViewById(R.id.navigationView);
        navigation.getMenu().performIdentifierAction(itemId, 0);
        waitFor(() -> true);
    }

    /**
     * Reads the lock of the start-side drawer only, the side the navigation view lives on.
     */
    private int drawerLock() {
        return ((DrawerLayout) activity.findViewById(R.id.drawerLayout)).getDrawerLockMode(GravityCompat.START);
    }

    /** Picks the item on home, checks the screen it opens (drawer locked there), and goes Back home. */
    private void assertOpens(int itemId, Class<?> screen) {
        pick(itemId);
        waitFor(() -> screen.isInstance(shown()));
        // On a sub-screen the drawer must be locked closed; after Back, home must unlock it again,
        // so a screen that leaves the lock behind fails on return.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerLock());
        activity.onBackPressed();
        waitFor(() -> shown() instanceof HomeFragment);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawerLock());
    }

    /**
     * getLatestAlertDialog returns the newest dialog Robolectric has seen, so this relies on the
     * picked item raising one; otherwise an older dialog or null comes back.
     */
    private AlertDialog dialogOf(int itemId) {
        pick(itemId);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * String.valueOf turns a null message into "null" and a spanned message into a plain String,
     * so assertEquals against getString compares text and fails readably.
     */
    private String messageOf(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    /**
     * Opens the six screen items tested here one after another, each from home, then checks that
     * the header avatar also leads to the profile and that nav_home, not Back, returns to home.
     */
    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        startMain();
        assertOpens(R.id.nav_my_appointment, AppointmentsFragment.class);
        assertOpens(R.id.nav_booking_history, AppointmentFragment.class);
        assertOpens(R.id.nav_my_earning, EarningsFragment.class);
        assertOpens(R.id.nav_portfolio, PortfolioFragment.class);
        assertOpens(R.id.nav_my_services, MyServicesFragment.class);
        assertOpens(R.id.nav_my_profile, ProfileFragment.class);
        // The avatar in the drawer header opens the same ProfileFragment as nav_my_profile.
        activity.findViewById(R.id.ivAvatar).performClick();
        waitFor(() -> shown() instanceof ProfileFragment);
        pick(R.id.nav_home);
        waitFor(() -> shown() instanceof HomeFragment);
    }

    /**
     * messages and items are parallel arrays: index i of one belongs to index i of the other. Each
     * item shows its own message, but its positive button shares the same stylist link.
     */
    @Test
    public void invitesAndStylistLinkAreShownAndShared() throws Exception {
        startMain();
        // The stylist-link item's dialog shows the link itself as its message.
        String[] messages = {activity.getString(R.string.msg_invite_customer), activity.getString(R.string.msg_invite_stylist), stylistLink()};
        int[] items = {R.id.nav_invite_customer, R.id.nav_invite_stylist, R.id.nav_stylist_link};
        for (int i = 0; i < items.length; i++) {
            AlertDialog dialog = dialogOf(items[i]);
            assertEquals(messages[i], messageOf(dialog));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Whatever the dialog said, the shared text is the link, not the invite wording.
            assertEquals(stylistLink(), sharedText(activity));
        }
    }

    /**
     * Six screens are reached through activity methods rather than the drawer; the share button is
     * looked up by ibtShare in each shown fragment's view, so every one of these layouts must
     * carry that id.
     */
    @Test
    public void shareButtonsShareTheStylistLink() throws Exception {
        startMain();
        Runnable[] screens = {activity::showHome, activity::showAppointments, activity::showBookings,
                activity::showMyServices, activity::showCalendar, activity::openProfile};
        for (Runnable screen : screens) {
            screen.run();
            // The fragment needs a view before its button can be looked up on the next line.
            waitFor(() -> shown() != null && shown().getView() != null);
            shown().getView().findViewById(R.id.ibtShare).performClick();
            // The shown fragment is the failure message, so a failure names the screen whose
            // button shared something else.
            assertEquals(String.valueOf(shown()), stylistLink(), sharedText(activity));
        }
    }

    /**
     * The FCM token is seeded first so a full wipe of preferences can be told from the
     * session-only clear: user token and stylist id become empty strings, the FCM token survives,
     * and the launcher is the last activity started.
     */
    @Test
    public void logoutClearsTheSessionButKeepsTheFcmToken() throws Exception {
        startMain();
        prefs().setFcmToken("device-token");
        AlertDialog confirm = dialogOf(R.id.nav_logout);
        assertEquals(activity.getString(R.string.dialog_logout_text), messageOf(confirm));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.isFinishing());
        assertEquals("", prefs().getUToken());
        assertEquals("", prefs().getStylishId());
        assertEquals("device-token", prefs().getFcmToken());
        assertEquals(LauncherActivity.class.getName(), lastStarted(activity).getComponent().getClassName());
    }

    /**
     * The first Back on home only shows the snackbar hint; a second one while the hint is still up
     * finishes the activity.
     */
    @Test
    public void twiceBackOnHomeExits() throws Exception {
        startMain();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(activity.isSnackbarShown());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * With GPS off at start, a warning dialog appears, and its positive button asks the system
     * location settings for a result. The second half opens the work area, blanks its radius text,
     * turns GPS on, returns RESULT_OK and waits for the text to be filled again, showing the
     * result reaches the work area.
     */
    @Test
    public void gpsOffAsksForLocationSettingsAndTellsTheWorkArea() throws Exception {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Set before startMain, because the dialog is already the latest one right after the
        // activity starts.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        startMain();
        AlertDialog gpsDialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.error_gps_disabled_msg_warning), messageOf(gpsDialog));
        gpsDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, asked.intent.getAction());
        // receiveResult below finds the pending request by this intent and hands the same request
        // code back to the activity.
        assertEquals(786, asked.requestCode);

        // The button adds WorkAreaFragment as a child of HomeFragment under WorkAreaFragment.TAG,
        // where the next statement finds it.
        activity.findViewById(R.id.ibtUpdateWorkArea).performClick();
        waitFor(() -> true);
        TextView radiusText = ((HomeFragment) shown()).getChildFragmentManager()
                .findFragmentByTag(WorkAreaFragment.TAG).getView().findViewById(R.id.tvWorkAreaInMiles);
        // Blanked so that any text appearing afterwards can only come from handling the settings
        // result.
        radiusText.setText("");
        // GPS is switched on before the result arrives, as when the user enables it in settings.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(activity).receiveResult(asked.intent, android.app.Activity.RESULT_OK, null);
        waitFor(() -> radiusText.length() > 0);
    }
}
