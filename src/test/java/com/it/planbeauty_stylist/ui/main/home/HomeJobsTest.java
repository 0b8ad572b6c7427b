/*
 * Tests the home screen of MainActivity. The tests cover the profile name and avatar, the list of
 * new bookings with its today-count title, and a pull-to-refresh after a booking is accepted on
 * the backend. They also cover opening a booking, the three navigation buttons, and the
 * availability switch writing to the backend. The helpers look views up on the current activity
 * each time, because the tests rebuild the activity or the home fragment midway.
 */
package com.it.planbeauty_stylist.ui.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.it.planbeauty_stylist.api.ApiClient;
import com.it.planbeauty_stylist.api.ApiService;
import com.it.planbeauty_stylist.model.profile.booking.NearbyBookingResponse;
import com.it.planbeauty_stylist.radius.WorkAreaFragment;
import com.it.planbeauty_stylist.ui.main.MainActivity;
import com.it.planbeauty_stylist.ui.main.MainJobsSupport;
import com.it.planbeauty_stylist.ui.main.appointment.AppointmentFragment;
import com.it.planbeauty_stylist.ui.main.appointments2.AppointmentsFragment;
import com.it.planbeauty_stylist.ui.main.calendar.CalendarFragment;
import com.planbeautyapp.stylist.R;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Base64;
import java.util.List;

public class HomeJobsTest extends MainJobsSupport {

    /**
     * Looked up on every call, so waits keep following the activity that is current at that
     * moment.
     */
    private RecyclerView list() {
        return activity.findViewById(R.id.rvAppointments);
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.tvMyAppointmentsLabel)).getText().toString();
    }

    /**
     * The today_appointments string takes the count as a string argument, so 2 becomes "2".
     */
    private String todayTitle(int count) {
        return activity.getString(R.string.today_appointments, String.valueOf(count));
    }

    @Test
    public void homeShowsProfileAndNewBookingsAndOpensOne() throws Exception {
        signUp();
        // PNG bytes kept inline, used as the profile picture upload.
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGP4z9CAFTEMLQkAibNfwVYq284AAAAASUVORK5CYII=");
        // The picture is uploaded through the API before the activity is built, so the home screen
        // loads it on its first request; the eight nulls leave those parameters empty.
        ApiClient.getRetrofitAlt().create(ApiService.class).updateProfile(part(prefs().getStylishId()), part(prefs().getUToken()), part("ok"), part("key1"),
                null, null, null, null, null, null, null, null,
                MultipartBody.Part.createFormData("profile_pic", "me.png", RequestBody.create(MediaType.parse("image/png"), png))).execute();
        // A fresh activity is built after signUp so its home requests use the new session and the
        // uploaded picture.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the seed gives two new bookings (today, tomorrow) and one accepted for today
        waitFor(() -> list().getAdapter().getItemCount() == 2 && title().equals(todayTitle(1)));
        assertEquals("Stylist " + phone, userName());
        ImageView avatar = activity.findViewById(R.id.ivAvatar);
        // The avatar no longer comes from the logo resource once the uploaded picture has loaded.
        waitFor(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.logo);

        // accepted elsewhere, the booking leaves the new list on pull-to-refresh and counts for today
        List<NearbyBookingResponse.NearbyBooking> pending = backend()
                .getNearbyBookings(prefs().getStylishId(), prefs().getUToken(), "ok", "key1").execute().body().getData();
        // Status 1, with a position, is sent for the first pending booking, which the comment
        // above describes as accepting it.
        backend().updateBookingStatus(prefs().getStylishId(), prefs().getUToken(), "ok", "key1",
                pending.get(0).styAppStatusId, 1, 34.0, -118.0).execute();
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipeRefreshLayout);
        // The listener registered on the layout is read by reflection and called directly, which
        // runs the same refresh code that a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The new list drops from 2 to 1 and today's count rises from 1 to 2.
        waitFor(() -> list().getAdapter().getItemCount() == 1 && title().equals(todayTitle(2)));

        // The adapter count can change before layout, so this waits for the single child view to
        // exist before reading it.
        waitFor(() -> list().getChildCount() == 1);
        // The remaining row is the second pending booking, which relies on the backend keeping the
        // same order.
        assertEquals(pending.get(1).serviceName, ((TextView) list().getChildAt(0).findViewById(R.id.tvServiceName)).getText().toString());
        list().getChildAt(0).performClick();
        waitFor(() -> shown() instanceof AppointmentFragment);
        // Opening a booking stores its id as the current appointment.
        assertEquals(pending.get(1).styAppStatusId, prefs().getAppointmentId());
    }

    /**
     * Each plain text field of the multipart profile update is sent as text/plain.
     */
    private static RequestBody part(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    @Test
    public void homeButtonsOpenTheirScreens() throws Exception {
        // Each back press has to return to HomeFragment before the next button is tried.
        startMain();
        activity.findViewById(R.id.btMyAppointments).performClick();
        waitFor(() -> shown() instanceof AppointmentsFragment);
        activity.onBackPressed();
        waitFor(() -> shown() instanceof HomeFragment);
        activity.findViewById(R.id.btAvailableHours).performClick();
        waitFor(() -> shown() instanceof CalendarFragment);
        activity.onBackPressed();
        waitFor(() -> shown() instanceof HomeFragment);
        activity.findViewById(R.id.ibtUpdateWorkArea).performClick();
        // The work-area dialog is added to the shown fragment's child manager under
        // WorkAreaFragment.TAG, not to the activity's.
        waitFor(() -> shown().getChildFragmentManager().findFragmentByTag(WorkAreaFragment.TAG) != null);
        assertTrue(((WorkAreaFragment) shown().getChildFragmentManager().findFragmentByTag(WorkAreaFragment.TAG))
                .getDialog().isShowing());
    }

    @Test
    public void availabilitySwitchChangesTheBackend() throws Exception {
        startMain();
        SwitchCompat tapped = activity.findViewById(R.id.swAvailability);
        // A newly signed-up stylist starts as unavailable.
        assertFalse(tapped.isChecked());
        tapped.performClick();
        // The tap is done only once the backend profile's stavable field reads "1".
        waitFor(() -> "1".equals(stavable()));
        // a fresh home reads the switch from the backend
        activity.showHome();
        // Checking for a different switch instance proves the home was rebuilt, so the checked
        // state comes from the backend and not from the earlier tap.
        waitFor(() -> activity.findViewById(R.id.swAvailability) != tapped
                && ((SwitchCompat) activity.findViewById(R.id.swAvailability)).isChecked());
    }

    /**
     * Any exception from reading the backend profile becomes an AssertionError, so a backend
     * failure fails the test.
     */
    private static String stavable() {
        try {
            return profileOnBackend().stavable;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
