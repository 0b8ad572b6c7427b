/*
 * Checks what the login and sign-up screens refuse before anything reaches the backend. Login
 * reports a missing region, then an empty phone, then a phone shorter than 10 digits, and sign-up
 * reports a malformed email; the code field stays hidden each time. It also checks that a wrong
 * code stores no session, and that while the network reads as disconnected neither phone login nor
 * Facebook login goes out.
 */
package com.it.planbeauty_stylist.ui.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.Fragment;

import com.facebook.FacebookActivity;
import com.planbeautyapp.stylist.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class LauncherRulesTest extends LauncherSupport {

    @Test
    public void loginAsksForRegionThenPhoneOfFullLength() {
        Fragment login = openFromIntro(R.id.btLogin);
        click(login, R.id.btLogin);
        assertEquals(text(R.string.error_select_region_error), error(login, R.id.tilRegion));

        pickDialCode(login, "United States");
        click(login, R.id.btLogin);
        assertEquals(text(R.string.error_phone_number_empty), error(login, R.id.tilPhoneNumber));
        // Six digits against the required 10 give the length error formatted with 10.
        type(login, R.id.tilPhoneNumber, "555010");
        click(login, R.id.btLogin);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_phone_number_length, 10),
                error(login, R.id.tilPhoneNumber));
        assertFalse(visible(login, R.id.tilOTP));
    }

    @Test
    public void signUpRefusesInvalidEmail() {
        Fragment signUp = openFromIntro(R.id.btSignUp);
        type(signUp, R.id.tilUserName, "Ana Lima");
        type(signUp, R.id.tilEmailAddress, "ana.example.com");
        pickDialCode(signUp, "United States");
        type(signUp, R.id.tilPhoneNumber, freshPhone());
        click(signUp, R.id.btSignUp);
        assertEquals(text(R.string.error_invalid_email), error(signUp, R.id.tilEmailAddress));
        assertFalse(visible(signUp, R.id.tilOTP));
    }

    @Test
    public void wrongCodeIsRefusedAndNoSessionSaved() throws Exception {
        String phone = freshPhone();
        registerStylist(phone, "");
        Fragment login = requestLoginCode(phone);

        // Any code other than the issued one: 0000, unless that is the real code, in which case
        // 1111.
        type(login, R.id.tilOTP, lastCodeFor(phone).equals("0000") ? "1111" : "0000");
        click(login, R.id.btLogin);
        // The backend's refusal reaches the user as this toast; the stylist id stays empty and the
        // login screen stays shown.
        waitFor(() -> "The verification code is not correct.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(prefs().getStylishId().isEmpty());
        assertTrue(shown() instanceof com.it.planbeauty_stylist.ui.launcher.login.LoginFragment);
    }

    @Test
    public void offlineLoginAndFacebookSendNothing() {
        String phone = freshPhone();
        Fragment login = openFromIntro(R.id.btLogin);
        pickDialCode(login, "United States");
        type(login, R.id.tilPhoneNumber, phone);
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The active network is set to a disconnected Wi-Fi network, which the app must report
        // with the internet-issue toast.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        click(login, R.id.btLogin);
        assertEquals(text(R.string.error_internet_issue), ShadowToast.getTextOfLatestToast());
        // The phone never appears in the server log, so no request was made. Toasts are reset so
        // the Facebook check sees only its own message.
        assertFalse(server.log().toString().contains(phone));
        ShadowToast.reset();
        click(login, R.id.btFacebookLogin);
        assertEquals(text(R.string.error_internet_issue), ShadowToast.getTextOfLatestToast());
        // No Facebook login activity was started while offline.
        assertFalse(opened(FacebookActivity.class));
    }
}
