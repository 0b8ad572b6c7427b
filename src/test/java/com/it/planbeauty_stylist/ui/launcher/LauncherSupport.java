/*
 * Shared helpers for the launcher tests. They build LauncherActivity, read the fragment in its
 * container, fill fields and press views as a user would, and post forms to the backend over plain
 * HTTP for setup that is not under test. Helpers that press a view drain the main looper
 * afterwards, so callers see the outcome at once, and slower outcomes are polled with waitFor.
 * Facebook login completes with no network: the Graph shadow records requests instead of sending
 * them, facebookReturnsToken answers the SDK's login activity, and graphAnswersMe then calls the
 * recorded profile request's callback, in that order after the Facebook button is pressed.
 */
package com.it.planbeauty_stylist.ui.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.google.android.material.textfield.TextInputLayout;
import com.it.planbeauty_stylist.JobTestSupport;
import com.it.planbeauty_stylist.model.storage.AppPreferences;
import com.planbeautyapp.stylist.R;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Drives the launcher screens as a user does, against the stand-in backend. */
@Config(shadows = LauncherSupport.ShadowGraphRequest.class)
public abstract class LauncherSupport extends JobTestSupport {

    /**
     * Replaced on every launch, so helpers always act on the latest launcher.
     */
    protected LauncherActivity activity;

    protected LauncherActivity launch() {
        // setup takes the activity through create, start and resume; draining the looper then lets
        // queued fragment transactions finish.
        activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        idle();
        return activity;
    }

    protected Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** Whether the screen was started since the last look (other starts are passed over). */
    protected boolean opened(Class<?> screen) {
        // Each call consumes started intents until a match is found or none remain, so a second
        // call only sees starts made after the first.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && screen.getName().equals(started.getComponent().getClassName())) return true;
        }
        return false;
    }

    /** Opens the login (or sign-up) screen from the intro's button. */
    protected Fragment openFromIntro(int buttonId) {
        launch();
        click(shown(), buttonId);
        return shown();
    }

    protected static AppPreferences prefs() {
        return AppPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    protected static void idle() {
        // Runs every task queued on the main looper, so posted work such as fragment transactions
        // has finished before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Fragment screen, int id) {
        screen.requireView().findViewById(id).performClick();
        idle();
    }

    protected static void type(Fragment screen, int fieldId, String text) {
        ((TextInputLayout) screen.requireView().findViewById(fieldId)).getEditText().setText(text);
    }

    protected static String fieldText(Fragment screen, int fieldId) {
        return ((TextInputLayout) screen.requireView().findViewById(fieldId)).getEditText().getText().toString();
    }

    protected static String error(Fragment screen, int fieldId) {
        CharSequence error = ((TextInputLayout) screen.requireView().findViewById(fieldId)).getError();
        // A field with no error gives null rather than an empty string.
        return error == null ? null : error.toString();
    }

    protected static boolean visible(Fragment screen, int id) {
        return screen.requireView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    protected static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    /** Opens the screen's dial-code picker, searches for the country and taps its row. */
    protected static void pickDialCode(Fragment screen, String country) {
        click(screen, R.id.btRegion);
        // The picker is a child fragment of the screen under this tag. Typing in its search box
        // filters the list, and the row is polled for until it is drawn.
        Fragment picker = screen.getChildFragmentManager().findFragmentByTag("CountryStateFragment");
        ((EditText) picker.requireView().findViewById(R.id.etSearch)).setText(country);
        RecyclerView list = picker.requireView().findViewById(R.id.recyclerView);
        waitFor(() -> row(list, country) != null);
        row(list, country).performClick();
        idle();
    }

    private static View row(RecyclerView list, String title) {
        // The list gets a fixed 1080 by 1920 layout on every check so that it binds rows. Only
        // rows laid out within that height are searched, which is why the country is filtered
        // first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView titleView = list.getChildAt(i).findViewById(R.id.tvTitle);
            if (title.equals(titleView.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** Opens login from the intro and asks the backend for a code for this US phone; returns the login screen. */
    protected Fragment requestLoginCode(String phone) {
        Fragment login = openFromIntro(R.id.btLogin);
        pickDialCode(login, "United States");
        type(login, R.id.tilPhoneNumber, phone);
        click(login, R.id.btLogin);
        waitFor(() -> visible(login, R.id.tilOTP));
        return login;
    }

    /** Signs a stylist up on the backend directly (+1, the given phone and Facebook id). */
    protected static void registerStylist(String phone, String facebookId) throws IOException {
        // The form is URL-encoded by hand, with %2B1 for +1 and %40 for @. An empty Facebook id
        // registers a manual account, and any other id a Facebook one.
        String form = "username=Test+Stylist&dial_code=%2B1&email=test%40example.com&country_code=US&phone="
                + phone + "&social_key=" + facebookId + "&login_type=" + (facebookId.isEmpty() ? "manual" : "facebook");
        // The first post, without a code, makes the backend issue one for the phone; the second
        // repeats the form with that code to finish the sign-up.
        post("webservices/stylisht/sign_up", form);
        post("webservices/stylisht/sign_up", form + "&otp=" + lastCodeFor(phone));
    }

    /** Posts a form to the backend and returns its answer. */
    protected static String post(String path, String form) throws IOException {
        // Enabling output makes this a POST, and the form is written as UTF-8 bytes. Reading the
        // input stream throws IOException on an error status, so a failed call surfaces as an
        // exception.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Returns from FacebookActivity with a token for the user, as the SDK's login screen does.
     * Graph requests recorded before it (by earlier tests) are dropped.
     */
    protected void facebookReturnsToken(String facebookId) throws Exception {
        ShadowGraphRequest.sent.clear();
        // The SDK's login activity was started for result with its login request bundled under
        // this key; the request is read back so the built result belongs to it.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Parcelable request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken("token-" + facebookId, FacebookSdk.getApplicationId(), facebookId,
                Arrays.asList("public_profile", "email"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                null, null, null);
        // The token-result factory of LoginClient.Result is not public, so it is reached by
        // reflection and made accessible; it is static, hence the null target.
        Class<?> result = Class.forName("com.facebook.login.LoginClient$Result");
        java.lang.reflect.Method create = result.getDeclaredMethod("createTokenResult",
                Class.forName("com.facebook.login.LoginClient$Request"), AccessToken.class);
        create.setAccessible(true);
        // The result goes back under the key the SDK's login fragment reads, as if its own screen
        // had answered.
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) create.invoke(null, request, token));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        idle();
    }

    /**
     * Facebook's Graph service can't be reached: the app's "me" request is held back, and the
     * run enters again at the app's Graph callback, with the profile the user has there.
     */
    protected static void graphAnswersMe(String id, String name, String email) throws Exception {
        // The profile request is sent only after the token is handled, so the helper waits until
        // the shadow has recorded it.
        waitFor(() -> meRequest() != null);
        GraphRequest me = meRequest();
        JSONObject profile = new JSONObject().put("id", id).put("name", name).put("email", email);
        // The response is built with no connection and carries the profile as both text and JSON.
        // It is handed to the request's own callback on the test thread, then the looper is
        // drained.
        me.getCallback().onCompleted(new GraphResponse(me, null, profile.toString(), profile));
        idle();
    }

    /**
     * The app's profile request is told apart from other Graph calls by its path "me" and a fields
     * parameter that asks for gender. It returns null until that request is recorded.
     */
    private static GraphRequest meRequest() {
        for (GraphRequest request : ShadowGraphRequest.sent) {
            String fields = request.getParameters().getString("fields", "");
            if ("me".equals(request.getGraphPath()) && fields.contains("gender")) return request;
        }
        return null;
    }

    /** Keeps the Facebook SDK off the network: Graph requests are recorded, not sent. */
    @Implements(GraphRequest.class)
    public static class ShadowGraphRequest {
        /**
         * Static, so entries outlive a test until facebookReturnsToken clears them; copy-on-write
         * lets adds made from other threads run while the test thread iterates.
         */
        static final List<GraphRequest> sent = new CopyOnWriteArrayList<>();

        /**
         * Records the whole batch and returns no task, so nothing is sent and no callback fires
         * from here.
         */
        @Implementation
        protected static GraphRequestAsyncTask executeBatchAsync(GraphRequestBatch requests) {
            sent.addAll(requests);
            return null;
        }

        @Implementation
        protected static List<GraphResponse> executeBatchAndWait(GraphRequestBatch requests) {
            sent.addAll(requests);
            return new ArrayList<>();
        }
    }
}
