/*
 * Walks through the stylist's profile in one test. It checks the signed-up name, phone and email,
 * then saves edits to three fields to the backend. It uploads a cropped picture and follows the
 * profile link. The later checks depend on the earlier steps, since each works on the same
 * signed-up stylist and screen.
 */
package com.it.planbeauty_stylist.ui.main.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.planbeautyapp.stylist.R;

import org.junit.Test;

public class ProfileJobsTest extends SignedInSupport {

    @Test
    public void profileLoadsEditsUploadsPhotoAndOpensLink() throws Exception {
        signUpAndOpenMain().openProfile();
        View root = shown().getView();
        waitFor(() -> text(root, R.id.userName_ET).equals("Ann Test"));
        // The phone number is shown with the "+1 " prefix.
        assertEquals("+1 " + phone, text(root, R.id.phone_TV));
        assertEquals("ann@example.com", text(root, R.id.userEmail_TV));

        // edit mode: the fields are saved
        root.findViewById(R.id.editPersonalProfile_IMGV).performClick();
        ((EditText) root.findViewById(R.id.userName_ET)).setText("Ann Edited");
        ((EditText) root.findViewById(R.id.location_TV)).setText("12 Main St");
        ((EditText) root.findViewById(R.id.userEmail_TV)).setText("ann.edited@example.com");
        root.findViewById(R.id.btUpdateProfile).performClick();
        // The update button disappears once the save has finished and edit mode has ended.
        waitFor(() -> root.findViewById(R.id.btUpdateProfile).getVisibility() == View.GONE);
        JsonObject saved = backendProfile();
        assertEquals("Ann Edited", saved.get("username").getAsString());
        assertEquals("ann.edited@example.com", saved.get("email").getAsString());
        assertEquals("12 Main St", saved.get("address").getAsString());

        // a new photo: the crop screen picks and crops a picture, its result is uploaded
        root.findViewById(R.id.profile_pic_IMGV).performClick();
        cropAPicture();
        // The backend's picture field changes from empty once the cropped picture has been
        // uploaded.
        waitFor(() -> !backendProfile().get("profile_pic").getAsString().isEmpty());

        // the profile link opens the stylist's page
        root.findViewById(R.id.tvProfileLinkBtn).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The link is compared with the backend profile read after the edit.
        assertEquals(saved.get("stylist_profile_link").getAsString(), view.getDataString());
    }
}
