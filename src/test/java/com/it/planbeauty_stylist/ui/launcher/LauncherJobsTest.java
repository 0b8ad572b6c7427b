/*
 * Walks the launcher through its main journeys: routing at start for a new, a logged-in and a
 * fully set-up stylist, the permission request and its retry dialog, the intro pager, back
 * handling, and login or sign-up by phone code or Facebook. Each test enters through launch or
 * openFromIntro from LauncherSupport and reads results through shown, opened and the stored
 * preferences. answerPermissions replies to the permission request the activity has just started,
 * so it only works after a launch or a retry that asks again.
 */
package com.it.planbeauty_stylist.ui.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.it.planbeauty_stylist.App;
import com.it.planbeauty_stylist.ui.launcher.intro.IntroFragment;
import com.it.planbeauty_stylist.ui.launcher.intro.SplashFragment;
import com.it.planbeauty_stylist.ui.launcher.login.LoginFragment;
import com.it.planbeauty_stylist.ui.launcher.signup.SignUpFragment;
import com.it.planbeauty_stylist.ui.main.MainActivity;
import com.it.planbeauty_stylist.ui.stylistdetails.StylistDetailsActivity;
import com.planbeautyapp.stylist.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class LauncherJobsTest extends LauncherSupport {

    /**
     * The set the launcher must ask for, in this order; the request is compared with it as a list,
     * and answerPermissions sends these names back.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE};

    /** Answers the system's permission screen the app opened, for every permission alike. */
    private void answerPermissions(int result) {
        // The permission request is picked up as the next activity started for result. The reply
        // carries the requested names and one result per name under the platform's
        // permission-result extras.
        Intent permissionScreen = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Every slot gets the same answer, so a reply grants all seven permissions or denies all
        // of them.
        int[] results = new int[PERMISSIONS.length];
        Arrays.fill(results, result);
        shadowOf(activity).receiveResult(permissionScreen, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", PERMISSIONS)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        idle();
    }

    @Test
    public void startRoutesByLoginAndProfile() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        launch();
        // With nothing stored, the splash fragment is shown; the message prints what was shown if
        // the check fails.
        assertTrue(String.valueOf(shown()), shown() instanceof SplashFragment);

        // A stored stylist id alone routes to the details screen, since the details are not yet
        // marked updated.
        prefs().setStylishId("41");
        launch();
        waitFor(() -> opened(StylistDetailsActivity.class));

        // Once the details are marked updated and every permission is granted beforehand, the
        // launcher opens MainActivity and finishes itself.
        prefs().getDetailsStore().setUpdated(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        launch();
        waitFor(() -> opened(MainActivity.class));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedPermissionShowsDialogThatAsksAgainOrCloses() {
        prefs().setStylishId("41");
        prefs().getDetailsStore().setUpdated(true);
        launch();
        // With the details updated but nothing granted, launch asks for exactly the seven
        // permissions in the array's order.
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        answerPermissions(PackageManager.PERMISSION_DENIED);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(text(R.string.msg_permission_dialog), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button asks again, which starts a new request; that request is also refused
        // so the dialog appears a second time.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        answerPermissions(PackageManager.PERMISSION_DENIED);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertFalse(opened(MainActivity.class));
    }

    @Test
    public void introShowsItsPagesAndOpensLoginAndSignUp() {
        launch();
        Fragment intro = shown();
        ViewPager pager = intro.requireView().findViewById(R.id.vpIntro);
        // The pager holds three intro pages. Page 2 is made current and the looper drained before
        // its text is read, since pageText only finds pages that have been created.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(text(R.string.label_info_page_1_title), pageText(intro, 0, R.id.tvTitle));
        pager.setCurrentItem(2);
        idle();
        assertEquals(text(R.string.label_info_page_3_msg), pageText(intro, 2, R.id.tvInfoMsg));

        click(intro, R.id.btLogin);
        assertTrue(shown() instanceof LoginFragment);
        // Back from login returns to the intro, whose sign-up button then opens the sign-up
        // screen.
        activity.onBackPressed();
        idle();
        click(shown(), R.id.btSignUp);
        assertTrue(shown() instanceof SignUpFragment);
    }

    /**
     * Finds the IntroFragment whose position argument matches among the intro's child fragments.
     * It returns null if that page is not created, so the equality assertion fails instead of
     * throwing.
     */
    private static String pageText(Fragment intro, int position, int viewId) {
        for (Fragment page : intro.getChildFragmentManager().getFragments()) {
            if (page instanceof IntroFragment && page.requireArguments().getInt("position") == position) {
                return ((TextView) page.requireView().findViewById(viewId)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void backReturnsToIntroThenTwiceExits() {
        // From login, one back returns to the splash with no snackbar. A second back shows the
        // snackbar and keeps the activity alive, and a third finishes it with no looper run in
        // between.
        openFromIntro(R.id.btLogin);
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof SplashFragment);
        assertFalse(activity.isSnackbarShown());

        activity.onBackPressed();
        idle();
        assertTrue(activity.isSnackbarShown());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginWithPhoneAndCodeSavesSession() throws Exception {
        // The stylist is registered on the backend directly, so only the login flow is exercised.
        // The code typed is the last one the backend issued for that phone.
        String phone = freshPhone();
        registerStylist(phone, "");
        Fragment login = requestLoginCode(phone);

        type(login, R.id.tilOTP, lastCodeFor(phone));
        click(login, R.id.btLogin);
        waitFor(() -> opened(StylistDetailsActivity.class));
        // A successful login stores the stylist id, the token and the phone in the account info,
        // then routes to details.
        assertFalse(prefs().getStylishId().isEmpty());
        assertFalse(prefs().getUToken().isEmpty());
        assertEquals(phone, prefs().getDetailsStore().getAccountInfo().getPhone());
    }

    @Test
    public void dialCodePickerChoiceArrivesInLogin() {
        Fragment login = openFromIntro(R.id.btLogin);
        pickDialCode(login, "United Kingdom");
        // The picker writes "+dial code country" into the region field and removes itself once a
        // row is tapped.
        assertEquals("+44 United Kingdom", fieldText(login, R.id.tilRegion));
        assertNull(login.getChildFragmentManager().findFragmentByTag("CountryStateFragment"));
    }

    @Test
    public void facebookLoginSendsProfileIdAndSavesSession() throws Exception {
        String phone = freshPhone();
        // The Facebook id is built from the fresh phone, so it changes along with the phone in
        // every test.
        String facebookId = "1" + phone;
        registerStylist(phone, facebookId);
        Fragment login = openFromIntro(R.id.btLogin);
        // The Facebook button starts the SDK's login activity for result. facebookReturnsToken
        // answers it, then graphAnswersMe completes the profile request that follows.
        click(login, R.id.btFacebookLogin);
        facebookReturnsToken(facebookId);
        graphAnswersMe(facebookId, "Test Stylist", "test@example.com");

        waitFor(() -> opened(StylistDetailsActivity.class));
        assertFalse(prefs().getUToken().isEmpty());
        assertEquals(phone, prefs().getDetailsStore().getAccountInfo().getPhone());
    }

    @Test
    public void signUpWithCodeSavesSession() {
        String phone = freshPhone();
        Fragment signUp = openFromIntro(R.id.btSignUp);
        type(signUp, R.id.tilUserName, "Ana Lima");
        type(signUp, R.id.tilEmailAddress, "ana@example.com");
        pickDialCode(signUp, "United States");
        type(signUp, R.id.tilPhoneNumber, phone);
        // The first press asks for a code and reveals the code field; the second, with the code
        // typed, completes the sign-up.
        click(signUp, R.id.btSignUp);
        waitFor(() -> visible(signUp, R.id.tilOTP));

        type(signUp, R.id.tilOTP, lastCodeFor(phone));
        click(signUp, R.id.btSignUp);
        waitFor(() -> opened(StylistDetailsActivity.class));
        assertFalse(prefs().getUToken().isEmpty());
        assertEquals("Ana Lima", prefs().getDetailsStore().getAccountInfo().getFullName());
    }

    @Test
    public void signUpPrefilledFromFacebookRegistersTheFacebookId() throws Exception {
        String phone = freshPhone();
        String facebookId = "1" + phone;
        Fragment signUp = openFromIntro(R.id.btSignUp);
        click(signUp, R.id.btFacebookSignUp);
        facebookReturnsToken(facebookId);
        graphAnswersMe(facebookId, "Bea Cruz", "bea@example.com");
        // The Graph profile prefills name and email before the phone is entered.
        assertEquals("Bea Cruz", fieldText(signUp, R.id.tilUserName));
        assertEquals("bea@example.com", fieldText(signUp, R.id.tilEmailAddress));

        pickDialCode(signUp, "United States");
        type(signUp, R.id.tilPhoneNumber, phone);
        click(signUp, R.id.btSignUp);
        waitFor(() -> visible(signUp, R.id.tilOTP));
        type(signUp, R.id.tilOTP, lastCodeFor(phone));
        click(signUp, R.id.btSignUp);
        waitFor(() -> opened(StylistDetailsActivity.class));
        // The backend now accepts a login by social key alone, which shows that sign-up sent the
        // Facebook id with the phone.
        assertTrue(post("webservices/stylisht/login", "social_key=" + facebookId).contains("\"success\":\"1\""));
    }
}
