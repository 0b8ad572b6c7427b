/*
 * Walks the account step of the stylist-details wizard from start to save. It checks the prefilled
 * name and phone, picks and crops an avatar, and types a new name, email and address. It then
 * changes the phone number through the phone dialog: region picker, number, then one-time code.
 * Finally it presses Next and compares each value in the store with what was entered. Dialogs are
 * found as child fragments of the current step by their tags, and the test waits on conditions
 * wherever a view changes only after a request returns.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.it.planbeauty_stylist.model.profile.AccountInfo;
import com.it.planbeauty_stylist.ui.stylistdetails.StylistDetailsSupport;
import com.it.planbeauty_stylist.ui.stylistdetails.licence.ProfessionInfoFragment;
import com.planbeautyapp.stylist.R;

import org.junit.Test;

import java.io.File;

public class AccountJobsTest extends StylistDetailsSupport {

    /**
     * Looked up afresh on each call, because the dialog goes away once the code is accepted and
     * another is opened later; null means no dialog is showing.
     */
    private Fragment phoneDialog() {
        return step().getChildFragmentManager().findFragmentByTag("UpdatePhoneFragment");
    }

    /** In the dial-code picker the host opened, searches the country and taps its row. */
    private static void pickCountry(Fragment host, String country) {
        waitFor(() -> host.getChildFragmentManager().findFragmentByTag("CountryStateFragment") != null);
        View picker = host.getChildFragmentManager().findFragmentByTag("CountryStateFragment").requireView();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // Searching before the list has loaded could match nothing, so the country is typed only
        // once rows exist.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        ((EditText) picker.findViewById(R.id.etSearch)).setText(country);
        // The search must narrow the list to exactly one row, and that row must be laid out,
        // because findViewHolderForAdapterPosition gives null for a position that has no view.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
    }

    @Test
    public void avatarNameEmailAddressAndTheNewPhoneAreSavedForTheNextStep() throws Exception {
        openWizard();
        assertEquals("Eva Test", field(R.id.tilUserName));
        assertEquals(phone, field(R.id.tilPhoneNumber));
        grantStorageAndCamera();
        click(R.id.fabChooseAvatar);
        String avatar = new File(Uri.parse(cropAPicture("avatar")).getPath()).getAbsolutePath();
        type(R.id.tilUserName, "Eva Stone");
        type(R.id.tilEmailAddress, "eva.stone@example.com");
        type(R.id.tilAddress, "1 Main St");

        click(R.id.btPhoneNumber);
        View form = phoneDialog().requireView();
        form.findViewById(R.id.btRegion).performClick();
        pickCountry(phoneDialog(), "Canada");
        // Keeps all but the first three digits of the prefilled number and puts 557 in front, so
        // 5551234567 would become 5571234567.
        String newPhone = "557" + phone.substring(3);
        ((TextInputLayout) form.findViewById(R.id.tilPhoneNumber)).getEditText().setText(newPhone);
        form.findViewById(R.id.btSubmit).performClick();
        // The first submit sends the number; the code field appears only after that.
        waitFor(() -> form.findViewById(R.id.tilOTP).getVisibility() == View.VISIBLE);
        ((TextInputLayout) form.findViewById(R.id.tilOTP)).getEditText().setText(lastCodeFor(newPhone));
        form.findViewById(R.id.btSubmit).performClick();
        // Both must hold before going on: the step shows the new number and the dialog has closed.
        waitFor(() -> field(R.id.tilPhoneNumber).equals(newPhone) && phoneDialog() == null);
        // Only the end of the label is checked, so whatever comes before the country name is left
        // open.
        assertTrue(field(R.id.tilRegion).endsWith(" Canada"));
        click(R.id.btRegion);
        assertTrue(phoneDialog().getView().isShown());
        // The region button opens the phone dialog again; it is removed at once with commitNow so
        // that Next is pressed on the bare step.
        phoneDialog().getParentFragmentManager().beginTransaction().remove(phoneDialog()).commitNow();

        click(R.id.btNext);
        assertTrue(step() instanceof ProfessionInfoFragment);
        AccountInfo saved = store().getAccountInfo();
        assertEquals(avatar, saved.getImagePath());
        assertEquals("Eva Stone", saved.getFullName());
        assertEquals("eva.stone@example.com", saved.getEmailAddress());
        assertEquals("1 Main St", saved.getAddress());
        assertEquals(newPhone, saved.getPhone());
    }
}
