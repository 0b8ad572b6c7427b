/*
 * Checks what each wizard step demands before Next moves on, using the StylistDetailsSupport
 * helpers. A refusal shows either as a toast while the step stays, or as the error of the email
 * field. The tests set the values one at a time, so each refusal is reached in turn, and this
 * shows the order in which the checks run. The last test declares insurance to get a fourth
 * document, submits with a replaced token, and then retries with the real one.
 */
package com.it.planbeauty_stylist.ui.stylistdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.it.planbeauty_stylist.model.profile.DocumentInfo;
import com.it.planbeauty_stylist.ui.stylistdetails.account.AccountInfoFragment;
import com.it.planbeauty_stylist.ui.stylistdetails.documents.DocumentsFragment;
import com.it.planbeauty_stylist.ui.stylistdetails.education.EducationInfoFragment;
import com.it.planbeauty_stylist.ui.stylistdetails.licence.ProfessionInfoFragment;
import com.it.planbeauty_stylist.utils.DateUtils;
import com.planbeautyapp.stylist.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StylistDetailsRulesTest extends StylistDetailsSupport {

    /** Next is refused with this message, and the step stays. */
    private void assertNextRefused(int messageId) {
        // The class before the click is what the step must still be afterwards, because step()
        // returns whatever fragment now sits in the container.
        Class<?> before = step().getClass();
        // Resetting first makes the later read see a toast from this click only, not one left by
        // an earlier check.
        ShadowToast.reset();
        click(R.id.btNext);
        assertEquals(before, step().getClass());
        assertEquals(text(messageId), ShadowToast.getTextOfLatestToast());
    }

    private String emailError() {
        CharSequence error = ((TextInputLayout) step().requireView().findViewById(R.id.tilEmailAddress)).getError();
        // No error maps to null, so assertNull can check that the field shows none.
        return error == null ? null : error.toString();
    }

    @Test
    public void accountNeedsAvatarNameAValidEmailAndAddress() throws Exception {
        openWizard();
        // With an address set and the name and email taken from sign-up, the missing avatar is the
        // refusal that is left.
        type(R.id.tilAddress, "1 Main St");
        assertNextRefused(R.string.error_select_avatar);
        fillAccount();
        // A name of one space is refused like an empty one.
        type(R.id.tilUserName, " ");
        assertNextRefused(R.string.error_empty_user_name);
        type(R.id.tilUserName, "Eva Test");
        type(R.id.tilEmailAddress, "");
        click(R.id.btNext);
        assertEquals(text(R.string.error_empty_email), emailError());
        // Typing into the email field clears its error at once, before Next is pressed again.
        type(R.id.tilEmailAddress, "eva@example");
        assertNull(emailError());
        click(R.id.btNext);
        assertEquals(text(R.string.error_invalid_email), emailError());
        // Editing another field leaves the email error in place.
        type(R.id.tilAddress, "2 Main St");
        assertEquals(text(R.string.error_invalid_email), emailError());
        type(R.id.tilEmailAddress, "eva@example.com");
        // With a valid email the address check is reached, and an empty address is refused.
        type(R.id.tilAddress, "");
        assertNextRefused(R.string.error_empty_address);
        assertTrue(step() instanceof AccountInfoFragment);
    }

    @Test
    public void licenceNeedsAPositionAndAnExpertise() throws Exception {
        openWizard();
        reach(ProfessionInfoFragment.class);
        // On a fresh profession step positions are checked first; after one position is ticked,
        // the refusal moves on to expertise.
        assertNextRefused(R.string.error_select_atleast_one_position);
        click(R.id.cbMakeupArtist);
        assertNextRefused(R.string.error_select_atleast_one_expertise);
    }

    private void pickGraduation(Calendar date) {
        click(R.id.btDateOfGraduation);
        // The date button opens a DatePickerDialog, taken as the latest dialog; the date is set on
        // it and confirmed as a user would do.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void educationNeedsSchoolAPastGraduationDateAnEventAndALanguage() throws Exception {
        openWizard();
        reach(EducationInfoFragment.class);
        assertNextRefused(R.string.error_empty_name_and_city_of_cosmetology_school);
        ((EditText) step().requireView().findViewById(R.id.etNameAndCityOfCosmetologySchool)).setText("Beauty School");
        EditText graduation = step().requireView().findViewById(R.id.etDateOfGraduation);
        // Kept so the test can show that a refused date leaves the field's text unchanged.
        String shown = graduation.getText().toString();
        ShadowToast.reset();
        // Picking today is refused by the picker itself, with a toast and the field left as it
        // was.
        pickGraduation(Calendar.getInstance());
        assertEquals(text(R.string.error_date_of_graduation_should_be_grater_than_today), ShadowToast.getTextOfLatestToast());
        assertEquals(shown, graduation.getText().toString());
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        pickGraduation(nextYear);
        // A date one year ahead is written into the field as yyyy/MM/dd, yet Next still refuses it
        // with the same message.
        assertEquals(DateUtils.formatMillis("yyyy/MM/dd", nextYear.getTimeInMillis()), graduation.getText().toString());
        assertNextRefused(R.string.error_date_of_graduation_should_be_grater_than_today);
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        // Only a past date gets through the graduation check, which moves the refusal on to the
        // events field.
        pickGraduation(lastYear);
        assertNextRefused(R.string.error_empty_attended_courses_training_educational_seminars_and_conferences);
        ((EditText) step().requireView().findViewById(R.id.etAttendedEvents)).setText("Hair Expo\n");
        // Events text ending in a newline passes, so the language check is the last one left.
        assertNextRefused(R.string.error_select_atleast_one_language);
    }

    @Test
    public void declaredInsuranceAddsADocumentAndARefusedUploadLetsTheStylistRetry() throws Exception {
        openWizard();
        reach(ProfessionInfoFragment.class);
        fillProfession();
        // Answering yes to liability insurance adds the liability insurance document on the
        // documents step.
        click(R.id.rbYesHaveLiabilityInsurance);
        // Next is pressed here by hand, because reach would run fillProfession again and select
        // the no answer for insurance.
        click(R.id.btNext);
        reach(DocumentsFragment.class);
        RecyclerView rows = step().requireView().findViewById(R.id.rvDocuments);
        layOut(rows);
        // Four rows instead of the three that a no answer gives; the insurance row is found by
        // collecting and searching all the names, not by its position.
        assertEquals(4, rows.getAdapter().getItemCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            names.add(((TextView) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvDocumentName)).getText().toString());
        }
        assertTrue(names.contains(text(R.string.label_liability_insurance)));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btChooseFile).performClick();
        // Only the first document is chosen, and the later retry is still accepted with just that
        // one.
        cropAPicture("only");

        String token = prefs().getUToken();
        // With a replaced token the submit comes back with a session-expired toast; no
        // AlertDialog, the unset local flag and update_status "0" show that nothing was stored.
        prefs().setUToken("replaced-by-another-login");
        ShadowToast.reset();
        click(R.id.btSubmit);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("session has expired"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertFalse(store().isUpdated());
        // The real token is put back before the backend is read, because backendProfile sends
        // whatever token is saved.
        prefs().setUToken(token);
        assertEquals("0", backendProfile().get("update_status").getAsString());

        click(R.id.btSubmit);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        String chosen = null;
        // The chosen document is the one whose image is not empty, and only one row was picked, so
        // the loop finds exactly that key.
        for (DocumentInfo document : store().getDocuments().values()) {
            if (!document.getImage().isEmpty()) chosen = document.getKey();
        }
        // The retry uploads only that document, and the profile now shows update_status "1".
        assertEquals(Set.of(chosen), ((Map<?, ?>) onBackend("documents")).keySet());
        assertEquals("1", backendProfile().get("update_status").getAsString());
    }
}
