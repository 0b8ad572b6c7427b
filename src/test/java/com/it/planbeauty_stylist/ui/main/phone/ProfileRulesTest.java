/*
 * Checks the validation of profile edits. editProfile signs up, opens the profile, waits for the
 * loaded name and enters edit mode. saveWith sets one field, taps save and returns the latest
 * toast. Blank fields and malformed emails are refused without sending anything, and a valid email
 * is saved without its surrounding spaces.
 */
package com.it.planbeauty_stylist.ui.main.phone;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.planbeautyapp.stylist.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProfileRulesTest extends SignedInSupport {

    /**
     * Set by editProfile; saveWith needs editProfile to have run first.
     */
    private View root;

    private void editProfile() throws Exception {
        signUpAndOpenMain().openProfile();
        root = shown().getView();
        waitFor(() -> text(root, R.id.userName_ET).equals("Ann Test"));
        root.findViewById(R.id.editPersonalProfile_IMGV).performClick();
    }

    /** Saves with the field set to the value and returns the message shown. */
    private String saveWith(int field, String value) {
        ((EditText) root.findViewById(field)).setText(value);
        root.findViewById(R.id.btUpdateProfile).performClick();
        shown();
        // If this save shows no toast, the value returned is the one from an earlier step.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void blankNameEmailOrAddressIsRefusedAndNothingIsSent() throws Exception {
        editProfile();
        // A whitespace-only name counts as blank; a valid name is then entered so that the next
        // save gets as far as the email check.
        assertEquals(main.getString(R.string.error_empty_user_name), saveWith(R.id.userName_ET, "  "));
        ((EditText) root.findViewById(R.id.userName_ET)).setText("Ann New");
        assertEquals(main.getString(R.string.error_empty_email), saveWith(R.id.userEmail_TV, " "));
        ((EditText) root.findViewById(R.id.userEmail_TV)).setText("ann@example.com");
        // a new stylist has no address yet
        assertEquals(main.getString(R.string.error_empty_address), saveWith(R.id.location_TV, " "));
        // The backend still holds the original name, so none of the refused saves was sent.
        assertEquals("Ann Test", backendProfile().get("username").getAsString());
    }

    @Test
    public void emailMustBeAnAddressAndIsSavedTrimmed() throws Exception {
        editProfile();
        ((EditText) root.findViewById(R.id.location_TV)).setText("5 Oak Ave");
        // Each value fails in a different way: no domain, no dot in the domain, a space instead of
        // @, no local part.
        for (String bad : new String[] {"ann@", "ann@example", "ann example.com", "@example.com"}) {
            assertEquals(bad, main.getString(R.string.error_invalid_email), saveWith(R.id.userEmail_TV, bad));
        }
        // The address was filled in earlier, so this save passes every check and is sent.
        saveWith(R.id.userEmail_TV, "  ann.b@example.co.uk ");
        waitFor(() -> root.findViewById(R.id.btUpdateProfile).getVisibility() == View.GONE);
        assertEquals("ann.b@example.co.uk", backendProfile().get("email").getAsString());
    }
}
