/*
 * Two tests of the education step. The first fills the step, turns typed text into event chips and
 * drops one, then presses Next. It checks the saved school, date, events and the languages ticked.
 * The second leaves the graduation date at the today the form starts with, and expects Next to
 * stay on the step and show the graduation-date error toast.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.it.planbeauty_stylist.model.profile.EducationInfo;
import com.it.planbeauty_stylist.model.profile.Language;
import com.it.planbeauty_stylist.ui.stylistdetails.StylistDetailsSupport;
import com.it.planbeauty_stylist.ui.stylistdetails.employment.EmploymentHistoryInfoFragment;
import com.it.planbeauty_stylist.utils.DateUtils;
import com.planbeautyapp.stylist.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EducationJobsTest extends StylistDetailsSupport {

    @Test
    public void schoolGraduationDateEventChipsAndLanguagesAreSavedForTheNextStep() throws Exception {
        openWizard();
        reach(EducationInfoFragment.class);
        fillEducation();
        View form = step().requireView();
        assertEquals("2015/06/20", ((EditText) form.findViewById(R.id.etDateOfGraduation)).getText().toString());
        ChipGroup events = form.findViewById(R.id.cgAttendedEvents);
        ((EditText) form.findViewById(R.id.etAttendedEvents)).setText("Color Week\n");
        ((EditText) form.findViewById(R.id.etAttendedEvents)).setText("Nail Fair");
        // Color Week, typed with a trailing newline, is chip 1, so chip 0 is an entry made by
        // fillEducation.
        assertEquals("Color Week", ((Chip) events.getChildAt(1)).getText().toString());
        ((Chip) events.getChildAt(0)).performCloseIconClick();

        // Closing chip 0 removed the fillEducation entry, and Nail Fair was typed without a
        // newline; the save must still hold exactly Color Week and Nail Fair.
        click(R.id.btNext);
        assertTrue(step() instanceof EmploymentHistoryInfoFragment);
        EducationInfo saved = store().getEducationInfo();
        assertEquals("Beauty School, Austin", saved.getSchoolNameAndCity());
        // The date is kept in milliseconds and formatted back with the pattern the form shows.
        assertEquals("2015/06/20", DateUtils.formatMillis("yyyy/MM/dd", saved.getDateOfGraduation()));
        assertEquals(Arrays.asList("Color Week", "Nail Fair"), saved.getAttendedEvents());
        // Of all languages listed, only the checked ones are collected, and English must be the
        // only one.
        List<String> checked = new ArrayList<>();
        for (Language language : saved.getLanguages()) {
            if (language.isChecked()) checked.add(language.getName());
        }
        assertEquals(Arrays.asList(text(R.string.label_english)), checked);
    }

    @Test
    public void aGraduationDateNeverPickedIsRefusedAsTheTodayItShows() throws Exception {
        openWizard();
        reach(EducationInfoFragment.class);
        View form = step().requireView();
        String today = DateUtils.formatMillis("yyyy/MM/dd", System.currentTimeMillis());
        assertEquals(today, ((EditText) form.findViewById(R.id.etDateOfGraduation)).getText().toString());
        ((EditText) form.findViewById(R.id.etNameAndCityOfCosmetologySchool)).setText("Beauty School, Austin");
        ((EditText) form.findViewById(R.id.etAttendedEvents)).setText("Hair Expo\n");
        RecyclerView languages = form.findViewById(R.id.rvLanguages);
        // Lays out the list so that a holder exists at position 3 to be clicked.
        layOut(languages);
        languages.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.cbLanguage).performClick();
        // Clears earlier toasts so the one read below comes from this Next.
        ShadowToast.reset();
        click(R.id.btNext);
        assertTrue(step() instanceof EducationInfoFragment);
        assertEquals(text(R.string.error_date_of_graduation_should_be_grater_than_today), ShadowToast.getTextOfLatestToast());
    }
}
