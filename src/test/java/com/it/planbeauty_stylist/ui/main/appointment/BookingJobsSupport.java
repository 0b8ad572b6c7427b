package com.it.planbeauty_stylist.ui.main.appointment;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.it.planbeauty_stylist.JobTestSupport;
import com.it.planbeauty_stylist.api.ApiClient;
import com.it.planbeauty_stylist.api.ApiService;
import com.it.planbeauty_stylist.model.profile.booking.BookingListResponse;
import com.it.planbeauty_stylist.model.profile.booking.NearbyBookingResponse;
import com.it.planbeauty_stylist.model.storage.AppPreferences;
import com.it.planbeauty_stylist.ui.dialog.review.ReviewFragment;
import com.it.planbeauty_stylist.ui.main.MainActivity;
import com.it.planbeauty_stylist.ui.main.invoice.InvoiceFragment;
import com.planbeautyapp.stylist.R;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * A signed-up stylist (through the app's own sign-up model) on the main screen, and the backend's
 * view of its bookings read through the app's ApiService.
 */
public abstract class BookingJobsSupport extends JobTestSupport {

    protected MainActivity activity;
    protected AppPreferences prefs;
    protected String phone;

    /**
     * Signs up a stylist with a fresh phone number, so it has its own copy of the seed bookings, and
     * opens the main screen with the permissions the launcher asks for granted.
     */
    protected void signUpAndOpenMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        phone = freshPhone();
        // The email is built from the phone number, so each sign-up is unique.
        signUpStylist(phone, "Test Stylist", "stylist" + phone + "@example.com");

        // Granted before the activity is built, so the permissions already hold when the screen
        // starts.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        prefs = AppPreferences.getInstance(app);
    }

    /** Picks the drawer item, as a tap on it does. */
    protected void openFromDrawer(int itemId) {
        activity.<NavigationView>findViewById(R.id.navigationView).getMenu().performIdentifierAction(itemId, 0);
    }

    protected Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.flContainerMain);
    }

    /** Waits until the container shows a fragment of the class, and returns it. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T waitForScreen(Class<T> type) {
        // A fragment is attached before its view is created, so the wait needs both the class and
        // a view.
        waitFor(() -> type.isInstance(shown()) && shown().getView() != null);
        return (T) shown();
    }

    /** The list's row at the position, laid out. */
    protected static View row(View screen, int position) {
        RecyclerView list = screen.findViewById(R.id.rvAppointments);
        // A RecyclerView creates no rows until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null and itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Drops the activities started so far, so the next one read is started by what follows. */
    protected void forgetStartedActivities() {
        // Each call removes one recorded start, and the loop ends at the first null.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drained
        }
    }

    /** The invoice of the booking, loaded, as the history row opens it. */
    protected InvoiceFragment openInvoice(String styAppStatusId) {
        activity.showInvoice(styAppStatusId);
        InvoiceFragment invoice = waitForScreen(InvoiceFragment.class);
        // A visible feedback button is the sign that the invoice has loaded.
        waitFor(() -> invoice.getView().findViewById(R.id.btFeedback).getVisibility() == View.VISIBLE);
        return invoice;
    }

    /** Taps the invoice's feedback button and returns the review dialog's view. */
    protected View openReview(InvoiceFragment invoice) {
        invoice.getView().findViewById(R.id.btFeedback).performClick();
        // The review dialog is added to the invoice's child manager under its TAG, not to the
        // activity's manager.
        waitFor(() -> invoice.getChildFragmentManager().findFragmentByTag(ReviewFragment.TAG) != null);
        return invoice.getChildFragmentManager().findFragmentByTag(ReviewFragment.TAG).getView();
    }

    /**
     * From here on the app's requests go to a server of the test's own that answers each with
     * success, the message and an empty data list; the test stops it.
     */
    protected static HttpServer answerSuccessWithoutData(String message) throws Exception {
        // Port 0 lets the system choose a free port, and a backlog of 0 uses the default.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            // The message goes into the JSON unescaped, so it must not contain quotes or
            // backslashes.
            byte[] reply = ("{\"success\":\"1\",\"message\":\"" + message + "\",\"data\":[]}").getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        empty.start();
        // After this the app's requests go to this server; resetClients makes clients built
        // afterward read the new base URL. The property stays set after the server is stopped.
        System.setProperty("api.base.url", "http://127.0.0.1:" + empty.getAddress().getPort() + "/");
        resetClients();
        return empty;
    }

    protected ApiService api() {
        return ApiClient.getRetrofit().create(ApiService.class);
    }

    protected List<NearbyBookingResponse.NearbyBooking> newBookings() throws Exception {
        // A missing body throws a NullPointerException here.
        return api().getNearbyBookings(prefs.getStylishId(), prefs.getUToken(), "ok", "key1").execute().body().getData();
    }

    protected List<NearbyBookingResponse.NearbyBooking> runningBookings() throws Exception {
        return api().getAppointments(prefs.getStylishId(), prefs.getUToken(), "ok", "key1").execute().body().getData();
    }

    protected List<NearbyBookingResponse.NearbyBooking> history() throws Exception {
        return api().getAppointmentHistory(prefs.getStylishId(), prefs.getUToken(), "ok", "key1").execute().body().getData();
    }

    /** Moves the booking on at the backend, step by step, as another device of the stylist would. */
    protected void advance(String styAppStatusId, int... statuses) throws Exception {
        for (int status : statuses) {
            // Statuses are sent in the given order; the replies are not read, so a rejected step
            // does not stop the later ones.
            api().updateBookingStatus(prefs.getStylishId(), prefs.getUToken(), "ok", "key1", styAppStatusId, status, null, null).execute();
        }
    }

    /** The backend's current record of the booking. */
    protected BookingListResponse.BookingDetail detail(String styAppStatusId) throws Exception {
        // Takes the first entry of the data list, so an unknown id throws instead of returning
        // null.
        return api().getBookingDetails(prefs.getStylishId(), prefs.getUToken(), "ok", "key1", styAppStatusId)
                .execute().body().getData().get(0);
    }
}
