/*
 * Fills the profession step, moves on, and checks each saved answer, licence and security number,
 * chosen position and expertise flag. It then goes back, uses select-all on the positions, and
 * expects the stored positions to change with it, including ones that were off before, such as
 * men's hair stylist.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.licence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.it.planbeauty_stylist.model.profile.ProfessionInfo;
import com.it.planbeauty_stylist.model.profile.StylistPositions;
import com.it.planbeauty_stylist.ui.stylistdetails.StylistDetailsSupport;
import com.it.planbeauty_stylist.ui.stylistdetails.education.EducationInfoFragment;
import com.planbeautyapp.stylist.R;

import org.junit.Test;

public class LicenceJobsTest extends StylistDetailsSupport {

    @Test
    public void answersNumbersPositionsAndExpertiseAreSavedForTheNextStep() throws Exception {
        openWizard();
        reach(ProfessionInfoFragment.class);
        fillProfession();
        click(R.id.btNext);
        assertTrue(step() instanceof EducationInfoFragment);
        ProfessionInfo saved = store().getProfessionInfo();
        assertTrue(saved.isEligibleToWorkInUS());
        assertFalse(saved.isHasLiabilityInsurance());
        assertFalse(saved.isConvictedOfAStateOrFederalFelony());
        assertTrue(saved.isAuthorizePlanBeautyToPerformABackground());
        assertEquals("123-45-6789", saved.getSocialSecurityNumber());
        assertEquals("D-200", saved.getDriverLicenceNumber());
        assertEquals("C-100", saved.getCosmetologyLicenseNumber());
        StylistPositions positions = saved.getStylistPositions();
        assertTrue(positions.isInterestedInWomanHairStylistPosition() && positions.isInterestedInNailTechnicianPosition());
        assertFalse(positions.isInterestedInMenHairStylistPosition());
        assertTrue(saved.getStylistExpertise().isExperienceInPremiumAndOrBoutiqueSalons());
        assertFalse(saved.getStylistExpertise().isExperienceInCelebritySalonsAndOrWithCelebritiesInGeneral());

        // Prev returns to the profession step so the positions can be changed.
        click(R.id.btPrev);
        click(R.id.cbSelectAllPositions);
        // With select-all on, the lashes box is ticked and disabled, so it cannot be unticked on
        // its own.
        assertTrue(((CheckBox) step().requireView().findViewById(R.id.cbLashesSpecialist)).isChecked());
        assertFalse(step().requireView().findViewById(R.id.cbLashesSpecialist).isEnabled());
        click(R.id.btNext);
        // Men's hair stylist was false in the first save, so these checks show select-all reached
        // the store.
        assertTrue(store().getProfessionInfo().getStylistPositions().isInterestedInLashesSpecialistPosition());
        assertTrue(store().getProfessionInfo().getStylistPositions().isInterestedInMenHairStylistPosition());
    }
}
