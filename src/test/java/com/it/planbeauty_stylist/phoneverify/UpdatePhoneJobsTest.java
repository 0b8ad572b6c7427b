/*
 * Drives a phone-number change end to end through SignedInSupport: sign up, open the profile,
 * enter edit mode and open the update-phone dialog. The test then chooses Canada, enters a new
 * number and submits for a code. An empty code must fail with a toast, keep the dialog open and
 * leave the stored number unchanged. The correct code must then put the new number in both the
 * profile and the backend.
 */
package com.it.planbeauty_stylist.phoneverify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.it.planbeauty_stylist.ui.main.phone.SignedInSupport;
import com.planbeautyapp.stylist.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UpdatePhoneJobsTest extends SignedInSupport {

    @Test
    public void newNumberIsVerifiedWithACodeAndReachesTheProfile() throws Exception {
        signUpAndOpenMain().openProfile();
        Fragment profile = shown();
        View root = profile.getView();
        // Waits until the profile has loaded the signed-up name before editing it.
        waitFor(() -> text(root, R.id.userName_ET).equals("Ann Test"));
        root.findViewById(R.id.editPersonalProfile_IMGV).performClick();
        root.findViewById(R.id.btUpdatePhoneNumber).performClick();
        // The dialog is added to the profile's child fragment manager asynchronously, so the test
        // waits for it.
        waitFor(() -> profile.getChildFragmentManager().findFragmentByTag("UpdatePhoneFragment") != null);
        Fragment dialog = profile.getChildFragmentManager().findFragmentByTag("UpdatePhoneFragment");
        View form = dialog.getView();

        form.findViewById(R.id.btRegion).performClick();
        pick(dialog, "canada", "Canada");
        // Keeps the signed-up number but replaces its first three digits with 444, so it differs
        // from the current one.
        String newPhone = "444" + phone.substring(3);
        ((TextInputLayout) form.findViewById(R.id.tilPhoneNumber)).getEditText().setText(newPhone);
        form.findViewById(R.id.btSubmit).performClick();
        // The code field becomes visible only after the first submit has requested a code.
        waitFor(() -> form.findViewById(R.id.tilOTP).getVisibility() == View.VISIBLE);
        // An empty code is a verification attempt that fails, not a request for another code.
        form.findViewById(R.id.btSubmit).performClick();
        waitFor(() -> "The verification code is not correct.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isAdded());
        // The backend still holds the old number after the failed attempt.
        assertEquals(phone, backendProfile().get("phone").getAsString());
        ((TextInputLayout) form.findViewById(R.id.tilOTP)).getEditText().setText(lastCodeFor(newPhone));
        form.findViewById(R.id.btSubmit).performClick();

        // The profile shows Canada's dialing code "+1" before the new number.
        waitFor(() -> text(root, R.id.phone_TV).equals("+1 " + newPhone));
        assertEquals(newPhone, backendProfile().get("phone").getAsString());
    }
}
