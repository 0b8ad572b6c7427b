/*
 * Checks the employment-history step. Its list offers two entries, and both filled entries are
 * saved in order at Next. A row view bound to one entry and then rebound to another must send
 * later edits only to the entry it is bound to now.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.employment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.it.planbeauty_stylist.model.profile.EmploymentHistoryInfo;
import com.it.planbeauty_stylist.ui.stylistdetails.StylistDetailsSupport;
import com.it.planbeauty_stylist.ui.stylistdetails.documents.DocumentsFragment;
import com.planbeautyapp.stylist.R;

import org.junit.Test;

import java.util.List;

public class EmploymentJobsTest extends StylistDetailsSupport {

    @Test
    public void twoEmployerEntriesAreOfferedFilledAndSaved() throws Exception {
        openWizard();
        reach(EmploymentHistoryInfoFragment.class);
        RecyclerView rows = step().requireView().findViewById(R.id.rvEmploymentHistory);
        // Two rows are offered before anything is filled.
        assertEquals(2, rows.getAdapter().getItemCount());
        fillEmployment("Salon One", "Salon Two");
        click(R.id.btNext);
        assertTrue(step() instanceof DocumentsFragment);
        List<EmploymentHistoryInfo> saved = store().getEmploymentHistory();
        assertEquals(2, saved.size());
        assertEquals("Salon One", saved.get(0).getEmployerName());
        assertEquals("Salon Two", saved.get(1).getEmployerName());
        assertEquals("Stylist", saved.get(1).getEmploymentTitle());
    }

    @Test
    public void aRowBoundAgainForAnotherEntryEditsOnlyThatEntry() throws Exception {
        openWizard();
        reach(EmploymentHistoryInfoFragment.class);
        fillEmployment("Salon One", "Salon Two");
        RecyclerView rows = step().requireView().findViewById(R.id.rvEmploymentHistory);
        EmploymentHistoryAdapter adapter = (EmploymentHistoryAdapter) rows.getAdapter();
        // One row shown for the first entry, then reused for the second, as the list does while scrolling.
        EmploymentViewHolder row = adapter.createViewHolder(rows, 0);
        // createViewHolder and bindViewHolder are the adapter's public entry points, so this row
        // is driven by hand and never joins the views the list lays out itself.
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        ((TextInputLayout) row.itemView.findViewById(R.id.tilEmployerName)).getEditText().setText("Salon Three");
        // The name typed into the rebound row must reach entry 1 only, while entry 0 keeps Salon
        // One.
        click(R.id.btNext);
        List<EmploymentHistoryInfo> saved = store().getEmploymentHistory();
        assertEquals("Salon One", saved.get(0).getEmployerName());
        assertEquals("Salon Three", saved.get(1).getEmployerName());
    }
}
