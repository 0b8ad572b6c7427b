/*
 * Checks the my-services list of a freshly signed-up stylist, where a new account shows seven
 * services and the first is the women's haircut, switched on. Switching it off must reach the
 * backend's activated-services list as status 0, and the row's switch must then show off. With
 * refused requests, both the switch-off and a later refetch must end in the server-issue toast
 * with the loading dialog closed.
 */
package com.it.planbeauty_stylist.ui.main.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.it.planbeauty_stylist.ui.main.phone.SignedInSupport;
import com.planbeautyapp.stylist.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyServicesJobsTest extends SignedInSupport {

    @Test
    public void serviceIsSwitchedOff() throws Exception {
        signUpAndOpenMain().showMyServices();
        View root = shown().getView();
        RecyclerView list = root.findViewById(R.id.rvMyServices);
        // Seven rows is the count a new account gets, and the holder at position 0 must exist
        // before its views are read.
        waitFor(() -> list.getAdapter().getItemCount() == 7 && list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Women's haircut", text(row, R.id.tvServiceName));
        CompoundButton serviceSwitch = row.findViewById(R.id.swService);
        assertTrue(serviceSwitch.isChecked());

        serviceSwitch.performClick();
        // The backend is polled until the first service has status 0, so the request has been
        // stored before the screen is checked.
        waitFor(() -> backend("webservices/stylishservices/get_stylisht_activateservices").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("status").getAsInt() == 0);
        // The row is looked up again on each check instead of reusing row, so a holder that was
        // rebound or replaced when the list refreshed is still seen.
        waitFor(() -> !((CompoundButton) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.swService)).isChecked());
    }

    /** A switch-off or a fetch the server answers with an error status is shown as an error, and the loading ends. */
    @Test
    public void switchOffAndFetchRefusedByTheServerAreShownAsErrors() throws Exception {
        signUpAndOpenMain().showMyServices();
        RecyclerView list = shown().getView().findViewById(R.id.rvMyServices);
        waitFor(() -> list.getAdapter().getItemCount() == 7 && list.findViewHolderForAdapterPosition(0) != null);
        String serverError = main.getString(R.string.error_server_issue);

        // Requests are refused only after the list has loaded, so the switch-off is the first call
        // to fail.
        backendAnswersNotFound();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.swService).performClick();
        waitFor(() -> serverError.equals(ShadowToast.getTextOfLatestToast()));

        ShadowToast.reset();
        // Opening the screen again repeats the fetch, which now fails as well, and the loading
        // dialog must still close.
        main.showMyServices();
        shown();
        waitFor(() -> serverError.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
