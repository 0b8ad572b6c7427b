/*
 * Drives the work-area dialog from the main screen. It first checks that pressing save or back
 * with no place chosen is refused and the dialog stays open. It then picks a place through the
 * Places autocomplete screen, sets the radius by tapping the seek bar, and compares what the
 * backend profile and the local preferences hold. drag gives the bar a fixed 1000 by 100 size
 * before each tap, so an x position means the same thing in every run. find walks a view tree to
 * reach widgets of the autocomplete screen that have no known ids.
 */
package com.it.planbeauty_stylist.radius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.it.planbeauty_stylist.model.profile.WorkLocation;
import com.it.planbeauty_stylist.ui.main.MainActivity;
import com.it.planbeauty_stylist.ui.stylistdetails.StylistDetailsSupport;
import com.it.planbeauty_stylist.utils.DeviceUtils;
import com.planbeautyapp.stylist.R;
import com.xw.repo.BubbleSeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class WorkAreaJobsTest extends StylistDetailsSupport {

    private static void drag(BubbleSeekBar bar, float x) {
        // The bar is measured and laid out at exactly 1000 by 100 before each tap, so the caller's
        // x is read against a known width whatever size the dialog gave it.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 100);
        long now = SystemClock.uptimeMillis();
        // A plain tap, down then up at the same time and point, with y 50 at mid-height of the
        // 100-pixel bar; no move events are sent.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 50, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 50, 0));
    }

    /** Neither saving nor leaving is allowed before a place is chosen, nor is a rejected area kept; then the place and radius are saved. */
    @Test
    public void searchedPlaceAndRadiusAreSavedOnTheBackendAndKept() throws Exception {
        signUp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.ibtUpdateWorkArea).performClick();
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.flContainerMain);
        waitFor(() -> home.getChildFragmentManager().findFragmentByTag(WorkAreaFragment.TAG) != null);
        WorkAreaFragment workArea = (WorkAreaFragment) home.getChildFragmentManager().findFragmentByTag(WorkAreaFragment.TAG);
        View dialog = workArea.requireView();
        ShadowToast.reset();
        // Save and back are both pressed before any place is chosen. The count of two shows each
        // press was refused with a toast, and the latest toast carries the select-area message.
        dialog.findViewById(R.id.btUpdateWorkArea).performClick();
        dialog.findViewById(R.id.ibtBack).performClick();
        idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(text(R.string.error_select_work_area), ShadowToast.getTextOfLatestToast());
        assertTrue(workArea.getDialog().isShowing());

        dialog.findViewById(R.id.ibtSearch).performClick();
        // The search button starts the autocomplete screen for a result. That activity is built
        // from the same intent, given the query, and its first row is tapped; its result intent is
        // then handed back to the main activity as RESULT_OK.
        ShadowActivity.IntentForResult search = shadowOf(main).getNextStartedActivityForResult();
        AutocompleteActivity places = Robolectric.buildActivity(AutocompleteActivity.class, search.intent).setup().get();
        View root = places.findViewById(android.R.id.content);
        ((EditText) find(root, EditText.class)).setText("Miami");
        ((ListView) find(root, ListView.class)).performItemClick(null, 0, 0);
        shadowOf(main).receiveResult(search.intent, Activity.RESULT_OK, shadowOf(places).getResultIntent());
        idle();

        // x = 8 + 984 × 0.25 = 254 in the 1000-pixel bar, which the miles label must read as 25.
        drag(dialog.findViewById(R.id.sbRadius), 8 + 984 * 0.25f);
        assertEquals("25 " + text(R.string.label_miles), ((TextView) dialog.findViewById(R.id.tvWorkAreaInMiles)).getText().toString());
        // a radius of 0 the backend rejects is not kept as the work area
        drag(dialog.findViewById(R.id.sbRadius), 0);
        dialog.findViewById(R.id.btUpdateWorkArea).performClick();
        // The exact backend message is awaited, and the stored work area is still null afterwards,
        // so a refused save leaves preferences untouched.
        waitFor(() -> "The work area is not valid.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(prefs().getWorkArea());
        // The bar is tapped back to the 25-mile position; a successful save dismisses the dialog,
        // which removes the fragment.
        drag(dialog.findViewById(R.id.sbRadius), 8 + 984 * 0.25f);
        dialog.findViewById(R.id.btUpdateWorkArea).performClick();
        waitFor(() -> !workArea.isAdded());

        // The backend profile holds the radius as 25 directly, while the kept WorkLocation is
        // converted with metersToMiles before being compared with 25.
        JsonObject profile = backendProfile();
        assertEquals(25.7617, profile.get("availability_lat").getAsDouble(), 1e-9);
        assertEquals(-80.1918, profile.get("availability_lon").getAsDouble(), 1e-9);
        assertEquals(25, profile.get("availability_radius").getAsDouble(), 1e-9);
        WorkLocation kept = prefs().getWorkArea();
        assertEquals(25.7617, kept.getLat(), 1e-9);
        assertEquals(25, DeviceUtils.metersToMiles(kept.getRadius()), 1e-9);
    }

    /**
     * Depth-first pre-order search: the view itself is returned if it is of the type, otherwise
     * the first match among the children in index order, or null if there is none.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
