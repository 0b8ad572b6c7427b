/*
 * Follows a new stylist through the five-step details wizard that the launcher opens: account,
 * profession, education, employment history and documents. The first test walks forward with reach
 * and checks each page title. It then goes back with the Back key and btPrev to see that each step
 * still shows the values the fill helpers typed, and it leaves the wizard with two more Back
 * presses. The second test recreates the activity midway. The third uploads three documents,
 * submits, reads the backend and the local store, and follows the success dialog to the launcher.
 */
package com.it.planbeauty_stylist.ui.stylistdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.it.planbeauty_stylist.ui.launcher.LauncherActivity;
import com.it.planbeauty_stylist.ui.stylistdetails.account.AccountInfoFragment;
import com.it.planbeauty_stylist.ui.stylistdetails.documents.DocumentsFragment;
import com.it.planbeauty_stylist.ui.stylistdetails.education.EducationInfoFragment;
import com.it.planbeauty_stylist.ui.stylistdetails.employment.EmploymentHistoryInfoFragment;
import com.it.planbeauty_stylist.ui.stylistdetails.licence.ProfessionInfoFragment;
import com.planbeautyapp.stylist.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.Set;

public class StylistDetailsJobsTest extends StylistDetailsSupport {

    @Test
    public void stepsFollowInOrderAndGoingBackShowsWhatEachStepStored() throws Exception {
        openWizard();
        assertTrue(step() instanceof AccountInfoFragment);
        assertEquals(text(R.string.label_account_info), title());
        reach(ProfessionInfoFragment.class);
        assertEquals(text(R.string.label_profession), title());
        reach(EducationInfoFragment.class);
        assertEquals(text(R.string.label_education_info), title());
        reach(EmploymentHistoryInfoFragment.class);
        assertEquals(text(R.string.label_employment_history), title());
        reach(DocumentsFragment.class);
        assertEquals(text(R.string.label_documents), title());

        // Back from the documents step returns to employment history, whose rows need a layout
        // pass before their holders can be read.
        wizard.onBackPressed();
        RecyclerView rows = step().requireView().findViewById(R.id.rvEmploymentHistory);
        layOut(rows);
        View firstRow = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Salon One", ((TextInputLayout) firstRow.findViewById(R.id.tilEmployerName)).getEditText().getText().toString());
        // btPrev moves one step back like the Back key, and the education step still holds the
        // school that fillEducation typed.
        click(R.id.btPrev);
        assertEquals("Beauty School, Austin",
                ((EditText) step().requireView().findViewById(R.id.etNameAndCityOfCosmetologySchool)).getText().toString());
        click(R.id.btPrev);
        assertEquals("C-100", field(R.id.tilCosmetologyLicenceNumber));
        click(R.id.btPrev);
        assertEquals("1 Main St", field(R.id.tilAddress));

        // On the first step, the first Back press leaves the wizard open and only the second one
        // finishes it.
        wizard.onBackPressed();
        assertFalse(wizard.isFinishing());
        wizard.onBackPressed();
        assertTrue(wizard.isFinishing());
    }

    @Test
    public void aRotatedWizardStaysOnItsStepWithItsBackStack() throws Exception {
        openWizard();
        reach(EducationInfoFragment.class);
        // recreate() destroys and rebuilds the activity as a rotation does, so the field must take
        // the new instance; the restored fragment and back stack must still lead back to the
        // profession step.
        wizard = wizardController.recreate().get();
        assertTrue(step() instanceof EducationInfoFragment);
        wizard.onBackPressed();
        assertTrue(step() instanceof ProfessionInfoFragment);
    }

    @Test
    public void documentsAndAllDetailsReachTheBackendThenTheLauncherOpens() throws Exception {
        openWizard();
        reach(DocumentsFragment.class);
        RecyclerView rows = step().requireView().findViewById(R.id.rvDocuments);
        layOut(rows);
        // Without declared liability insurance the documents step lists three documents; the rules
        // test sees four when insurance is declared.
        assertEquals(3, rows.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.btChooseFile).performClick();
            // Each click starts one crop screen for a result, so the crop must follow each click
            // at once, and the list is laid out again after the result changes its rows.
            cropAPicture("document" + i);
            layOut(rows);
        }
        click(R.id.btSubmit);
        // The submission has finished once an AlertDialog is the latest dialog, and the backend is
        // read only after that.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        JsonObject profile = backendProfile();
        // A successful submit turns update_status from "0" to "1", as the rules test also shows
        // after its refused first attempt.
        assertEquals("1", profile.get("update_status").getAsString());
        assertEquals("1 Main St", profile.get("address").getAsString());
        assertTrue(profile.get("profile_pic").getAsString().contains("uploads/"));
        // The documents are read from the backend's private state through reflection, and only the
        // keys for the three uploaded documents may be present.
        assertEquals(Set.of("driving_license_img", "cosmetology_license_img", "resume"),
                ((Map<?, ?>) onBackend("documents")).keySet());
        // detailsJson is kept as raw text, so single fields are checked as substrings; "Salon Two"
        // is the second employment entry that reach filled.
        String json = (String) onBackend("detailsJson");
        for (String part : new String[]{"\"cosmetology_license_number\":\"C-100\"",
                "\"name_and_city_of_cosmetology_school\":\"Beauty School, Austin\"", "\"employer_name\":\"Salon Two\""}) {
            assertTrue(part, json.contains(part));
        }
        assertTrue(store().isUpdated());

        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your details were submitted", ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        // Confirming the dialog must start LauncherActivity and finish the wizard.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(opened(LauncherActivity.class));
        assertTrue(wizard.isFinishing());
    }
}
