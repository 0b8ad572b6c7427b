/*
 * Picks a country, state and city in the profile's editor, saves the profile, and checks that the
 * backend stored the state and city. It then checks that a reopened profile shows each level in
 * its own field.
 */
package com.it.planbeauty_stylist.picker;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.it.planbeauty_stylist.ui.main.phone.SignedInSupport;
import com.planbeautyapp.stylist.R;

import org.junit.Test;

public class PickerJobsTest extends SignedInSupport {

    @Test
    public void countryStateAndCityArePickedAndSaved() throws Exception {
        signUpAndOpenMain().openProfile();
        Fragment profile = shown();
        View root = profile.getView();
        waitFor(() -> text(root, R.id.userName_ET).equals("Ann Test"));
        // The location fields respond to clicks only after the edit button has been pressed.
        root.findViewById(R.id.editPersonalProfile_IMGV).performClick();

        // The levels are chosen in order, country, then state, then city, because the state and
        // city pickers follow from the choice above them.
        root.findViewById(R.id.etCountry).performClick();
        pick(profile, "us", "United States");
        assertEquals("United States", text(root, R.id.etCountry));
        root.findViewById(R.id.etState).performClick();
        pick(profile, "new", "New York");
        assertEquals("New York", text(root, R.id.etState));
        root.findViewById(R.id.etCity).performClick();
        pick(profile, "buf", "Buffalo");
        assertEquals("Buffalo", text(root, R.id.etCity));

        ((EditText) root.findViewById(R.id.location_TV)).setText("1 Elm St");
        root.findViewById(R.id.btUpdateProfile).performClick();
        // The save has finished once the update button is hidden again.
        waitFor(() -> root.findViewById(R.id.btUpdateProfile).getVisibility() == View.GONE);
        JsonObject saved = backendProfile();
        // The backend profile stores the state and city as nested objects that carry their ids.
        assertEquals("3956", saved.getAsJsonObject("state").get("state_id").getAsString());
        assertEquals("42011", saved.getAsJsonObject("city").get("id").getAsString());

        // the profile opened again shows each saved level in its own field
        main.openProfile();
        View reopened = shown().getView();
        waitFor(() -> text(reopened, R.id.etCity).equals("Buffalo"));
        assertEquals("United States", text(reopened, R.id.etCountry));
        assertEquals("New York", text(reopened, R.id.etState));
    }
}
