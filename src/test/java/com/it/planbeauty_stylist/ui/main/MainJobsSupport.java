package com.it.planbeauty_stylist.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.it.planbeauty_stylist.JobTestSupport;
import com.it.planbeauty_stylist.api.ApiClient;
import com.it.planbeauty_stylist.api.ApiService;
import com.it.planbeauty_stylist.model.profile.StylistApiResponse;
import com.it.planbeauty_stylist.model.storage.AppPreferences;
import com.planbeautyapp.stylist.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


/** Signs a fresh stylist up through the app's own sign-up model and opens the main screen. */
public abstract class MainJobsSupport extends JobTestSupport {

    protected String phone;
    protected MainActivity activity;

    /** Sign-up with a one-time code, as the sign-up screen does it; the model stores the session. */
    protected void signUp() throws Exception {
        phone = freshPhone();
        signUpStylist(phone, "Stylist " + phone, phone + "@example.com");
    }

    /** A signed-up stylist on the main screen, its home loaded. */
    protected MainActivity startMain() throws Exception {
        signUp();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The name shows only once the profile has loaded, and matching this stylist's exact name
        // rules out a name left over from an earlier sign-up.
        waitFor(() -> userName().equals("Stylist " + phone));
        return activity;
    }

    protected String userName() {
        return ((TextView) activity.findViewById(R.id.tvUserName)).getText().toString();
    }

    protected static AppPreferences prefs() {
        return AppPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    protected static ApiService backend() {
        return ApiClient.getRetrofit().create(ApiService.class);
    }

    /** The stylist as the backend has it now. */
    protected static StylistApiResponse.StylistProfileData profileOnBackend() throws Exception {
        // Takes the first entry of the data list, so a missing body throws a NullPointerException
        // and an empty list throws IndexOutOfBoundsException here.
        return backend().getStylistProfile(prefs().getStylishId(), prefs().getUToken(), "ok", "key1")
                .execute().body().getData().get(0);
    }

    protected static String stylistLink() {
        return server.baseUrl() + "stylist/" + prefs().getStylishId();
    }

    protected Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.flContainerMain);
    }

    /** The activity the screen started last (Robolectric hands out the most recent first). */
    protected static Intent lastStarted(Activity activity) {
        // The condition is true at once, so the call only lets pending work run before the started
        // activity is read.
        waitFor(() -> true);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The text a share chooser started by the screen carries. */
    protected static String sharedText(Activity activity) {
        // If nothing was started, the chooser is null and getAction throws instead of failing an
        // assertion.
        Intent chooser = lastStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }
}
