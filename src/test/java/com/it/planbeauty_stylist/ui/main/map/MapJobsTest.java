/*
 * Tests MapFragment for a running booking from start to finish. The test opens the map, feeds a
 * simulated GPS fix, and expects the distance and time of the directions service's first route
 * leg. It then checks the call menu item and the navigation intent. Four taps on the status button
 * move the booking through statuses 2 to 5 and end on the invoice. positionsSent reads the test
 * server's private state by reflection to check that a position was recorded with each change. A
 * second test checks that a refused route request shows a server error.
 */
package com.it.planbeauty_stylist.ui.main.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;

import com.it.planbeauty_stylist.api.ApiService;
import com.it.planbeauty_stylist.api.PlacesApiClient;
import com.it.planbeauty_stylist.model.profile.booking.NearbyBookingResponse;
import com.it.planbeauty_stylist.ui.main.appointment.BookingJobsSupport;
import com.it.planbeauty_stylist.ui.main.invoice.InvoiceFragment;
import com.it.planbeauty_stylist.utils.models.DirectionsLeg;
import com.planbeautyapp.stylist.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MapJobsTest extends BookingJobsSupport {

    @Test
    public void jobIsTrackedFromStartGoingToDone() throws Exception {
        signUpAndOpenMain();
        NearbyBookingResponse.NearbyBooking job = runningBookings().get(0);
        // The customer's phone comes from the booking detail and is read before the screen opens.
        String customerPhone = detail(job.styAppStatusId).phone;
        LocationManager locationManager = activity.getSystemService(LocationManager.class);
        // The GPS provider is enabled on the shadow so the fragment can receive the simulated fix.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        activity.showMap(job);
        View screen = waitForScreen(MapFragment.class).getView();
        waitFor(() -> text(screen, R.id.address_TV).equals(job.address));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(34.0522);
        here.setLongitude(-118.2437);
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(here);
        // the stand-in's route for the same two points, as the app's own directions call reads it
        DirectionsLeg route = PlacesApiClient.getMapsRetrofit().create(ApiService.class)
                .getDirections("34.0522,-118.2437", job.latitude + "," + job.longitude, "").execute()
                .body().getRoutes().get(0).getLegs().get(0);
        // Both the distance and the duration have to match the first leg of the first route for
        // the same origin and destination.
        waitFor(() -> text(screen, R.id.distance_TV).equals(route.getDistance().getText())
                && text(screen, R.id.time_TV).equals(route.getDuration().getText()));

        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // Started activities are cleared, then the second toolbar menu item is run through
        // MenuBuilder, because menu items are not views that can be clicked.
        forgetStartedActivities();
        ((MenuBuilder) toolbar.getMenu()).performItemAction(toolbar.getMenu().getItem(1), 0);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + customerPhone, call.getDataString());
        screen.findViewById(R.id.ibtNavigation).performClick();
        String directions = shadowOf(activity).getNextStartedActivity().getDataString();
        // The URL is the failure message; the origin is the simulated fix and the destination is
        // the booking's coordinates.
        assertTrue(directions, directions.contains("origin=34.0522,-118.2437&destination=" + job.latitude + "," + job.longitude));

        // After each tap the button shows the label of the following step.
        String[] next = {activity.getString(R.string.txt_reached_location), activity.getString(R.string.txt_start_job),
                activity.getString(R.string.txt_end_job)};
        for (int step = 0; step < next.length; step++) {
            screen.findViewById(R.id.btUpdateJobStatus).performClick();
            String label = next[step];
            waitFor(() -> text(screen, R.id.btUpdateJobStatus).equals(label));
            // Tap number step moves the booking to status step + 2: 0 gives 2, 1 gives 3, 2 gives
            // 4.
            assertEquals(String.valueOf(step + 2), detail(job.styAppStatusId).bookingAppStatus);
        }
        // The fourth tap sets status 5 and switches to the invoice, storing the booking as the
        // current appointment.
        screen.findViewById(R.id.btUpdateJobStatus).performClick();
        waitForScreen(InvoiceFragment.class);
        assertEquals("5", detail(job.styAppStatusId).bookingAppStatus);
        assertEquals(job.styAppStatusId, prefs.getAppointmentId());
        // One entry for each change from 2 to 5, each carrying the simulated fix.
        assertEquals("[2@34.0522,-118.2437, 3@34.0522,-118.2437, 4@34.0522,-118.2437, 5@34.0522,-118.2437]",
                positionsSent(job.styAppStatusId).toString());
    }

    /** A route request the server answers with an error status is shown as an error. */
    @Test
    public void routeRefusedByTheServerIsShownAsAnError() throws Exception {
        signUpAndOpenMain();
        NearbyBookingResponse.NearbyBooking job = runningBookings().get(0);
        LocationManager locationManager = activity.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        activity.showMap(job);
        View screen = waitForScreen(MapFragment.class).getView();
        waitFor(() -> text(screen, R.id.address_TV).equals(job.address));

        // Error answers start only after the address has loaded, so it is the route request
        // triggered by the fix that fails.
        backendAnswersNotFound();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(34.0522);
        here.setLongitude(-118.2437);
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(here);
        waitFor(() -> activity.getString(R.string.error_server_issue).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** "status@lat,lon" of each step the backend recorded with a position. */
    private static List<String> positionsSent(String bookingId) throws Exception {
        // The field names state, bookings, id, history, status, lat and lon are those of the test
        // server's own classes.
        Object state = field(server, "state");
        List<String> sent = new ArrayList<>();
        for (Object booking : (List<?>) field(state, "bookings")) {
            // Only the history of the given booking is collected.
            if (!bookingId.equals(field(booking, "id"))) continue;
            for (Object change : (List<?>) field(booking, "history")) {
                // Changes recorded without a latitude are skipped.
                if (field(change, "lat") != null) {
                    sent.add(field(change, "status") + "@" + field(change, "lat") + "," + field(change, "lon"));
                }
            }
        }
        return sent;
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField finds only fields declared on the object's own class, not fields
        // inherited from a superclass.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
