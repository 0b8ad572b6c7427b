/*
 * Helpers for My appointments tests, built on BookingJobsSupport: open the screen from the drawer
 * and wait for rows, count the rows, and walk a row's options popup to its cancel confirm.
 */
package com.it.planbeauty_stylist.ui.main.appointments2;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.it.planbeauty_stylist.ui.main.appointment.BookingJobsSupport;
import com.planbeautyapp.stylist.R;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** My appointments opened from the drawer, and its cancel menu. */
abstract class AppointmentsSupport extends BookingJobsSupport {

    protected View openMyAppointments() {
        openFromDrawer(R.id.nav_my_appointment);
        View screen = waitForScreen(AppointmentsFragment.class).getView();
        // Returns only once at least one row is listed, so callers can read rows at once.
        waitFor(() -> count(screen) > 0);
        return screen;
    }

    protected static int count(View screen) {
        return ((RecyclerView) screen.findViewById(R.id.rvAppointments)).getAdapter().getItemCount();
    }

    /** Opens the row's options, picks "cancel job" and returns the confirm dialog it raises. */
    protected AlertDialog chooseCancel(View screen, int position) {
        row(screen, position).findViewById(R.id.ibtOptions).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Picking goes by position, so the cancel item must be the first in the popup; this assert
        // fails first if another item is there.
        assertEquals(activity.getString(R.string.label_cancel_job), menu.getMenu().getItem(0).getTitle().toString());
        menu.getMenu().performIdentifierAction(menu.getMenu().getItem(0).getItemId(), 0);
        // The newest dialog is the confirm raised by picking cancel.
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
