/*
 * Exercises work that runs outside the screens. A push message becomes a notification and a local
 * broadcast, and a new FCM token reaches the backend. An expired session clears the stored login
 * and sends the user back to the launcher, and an update-flow result reaches its handler; set-up
 * done at app start is checked too. Stylists are created through the app's own sign-up, while
 * logins and profile reads go straight to the backend with OkHttp, so results are checked against
 * what the server holds. Work posted to the main looper is run by idling it before asserting.
 */
package com.it.planbeauty_stylist.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.libraries.places.api.Places;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.it.planbeauty_stylist.JobTestSupport;
import com.it.planbeauty_stylist.model.storage.AppPreferences;
import com.it.planbeauty_stylist.ui.launcher.LauncherActivity;
import com.it.planbeauty_stylist.ui.main.MainActivity;
import com.planbeautyapp.stylist.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Push messages, FCM token upload, expired sessions, in-app update checks and app start-up. */
public class BackgroundJobsTest extends JobTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pushMessageShowsNotificationOpeningLauncherAndRefreshesHome() throws Exception {
        // Registered before the message arrives so the refresh broadcast cannot be missed.
        List<Intent> refreshes = listenFor("notification.received.action");
        MsgService service = Robolectric.setupService(MsgService.class);
        service.onMessageReceived(new RemoteMessage.Builder("stylist").addData("appointment_id", "42")
                .addData("title", "New booking").addData("message", "Haircut at 10:00").build());
        // Runs work posted to the main looper, where LocalBroadcastManager delivers its
        // broadcasts.
        shadowOf(Looper.getMainLooper()).idle();

        // The notification is looked up by id 42, the appointment_id sent in the message.
        Notification notification = notifications().getNotification(42);
        assertEquals("Plan-Beauty-Stylist", notification.getChannelId());
        assertEquals("New booking", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Haircut at 10:00", notification.extras.getString(Notification.EXTRA_TEXT));
        // Fires the notification's tap intent; Robolectric records the activity it starts instead
        // of opening it.
        notification.contentIntent.send();
        assertEquals(LauncherActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Exactly one refresh broadcast per message.
        assertEquals(1, refreshes.size());
    }

    @Test
    public void newFcmTokenIsSentToTheBackend() throws Exception {
        String[] stylist = register();
        Robolectric.setupService(MsgService.class).onNewToken("device-token-1");
        AppPreferences prefs = AppPreferences.getInstance(app);
        // Waits until the app marks the token as sent before reading the profile back from the
        // backend.
        waitFor(prefs::isFcmTokenUpdated);
        assertEquals("device-token-1", profile(stylist[0], stylist[1]).get("fcm_id").getAsString());
    }

    @Test
    public void expiredSessionShowsDialogClearsSessionAndReturnsToLauncher() throws Exception {
        String[] stylist = register();
        AppPreferences prefs = AppPreferences.getInstance(app);
        // Set before the session expires so the test can show that the FCM token survives the
        // clearing.
        prefs.setFcmToken("device-token-2");
        logIn(stylist[2]);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String expired = app.getString(R.string.msg_token_expired_login_again);
        // The message is checked too, since the latest dialog could be a different one.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && expired.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

        // Session id and token are emptied, while the FCM token is kept.
        assertEquals("", prefs.getUToken());
        assertEquals("", prefs.getStylishId());
        assertEquals("device-token-2", prefs.getFcmToken());
        // Not cancelable, so back or a tap outside does not dismiss it.
        assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
        // Drops activities started earlier so the next one read is the one the button starts.
        shadowOf(activity).clearNextStartedActivities();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LauncherActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateChecksLeaveMainScreenWorkingAndResultsReachTheUpdater() throws Exception {
        register();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Running the update check must not close the main screen.
        assertFalse(controller.get().isFinishing());

        // Delivers a cancelled result for request code 283; RESULT_CANCELED is 0, the code the log
        // line under tag a must show.
        shadowOf(controller.get()).callOnActivityResult(283, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowLog.getLogsForTag("a").stream()
                .anyMatch(log -> log.msg.equals("Update flow failed! Result code: 0")));
    }

    @Test
    public void appStartCreatesTheNotificationChannelAndSetsUpPlaces() {
        NotificationChannel channel = app.getSystemService(NotificationManager.class).getNotificationChannel("Plan-Beauty-Stylist");
        assertNotNull(channel);
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        // Nothing in this test opens a screen, so the channel and Places set-up must come from app
        // start.
        assertTrue(Places.isInitialized());
    }

    // region helpers

    private org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Returns a live list that fills as matching local broadcasts arrive.
     */
    private List<Intent> listenFor(String action) {
        List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(action));
        return received;
    }

    /** Signs a new stylist up through the app's sign-up, which stores the session: {id, token, phone}. */
    static String[] register() throws Exception {
        String phone = freshPhone();
        signUpStylist(phone, "Stylist " + phone, phone + "@example.com");
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // Read right after sign-up, the preferences hold the new stylist's id and token.
        return new String[]{prefs.getStylishId(), prefs.getUToken(), phone};
    }

    /** Logs the stylist in again elsewhere, which makes the stored token an old one. */
    static void logIn(String phone) {
        // The first call asks for a code; the second sends the code lastCodeFor gives for that
        // phone.
        post("webservices/stylisht/login", "dial_code", "+1", "phone", phone);
        post("webservices/stylisht/login", "dial_code", "+1", "phone", phone, "otp", lastCodeFor(phone));
    }

    static JsonObject profile(String id, String token) {
        // Gives the first object in the response's data array.
        return post("webservices/stylishservices/get_stylish_detail", "stylish_id", id, "token_key", token)
                .getAsJsonArray("data").get(0).getAsJsonObject();
    }

    private static JsonObject post(String path, String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        // Fields come in name, value pairs; an odd count makes fields[i + 1] throw.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        // try-with-resources closes the response even when reading or parsing the body fails.
        try (okhttp3.Response response = new OkHttpClient().newCall(
                new Request.Builder().url(server.baseUrl() + path).post(form.build()).build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            // A network failure fails the test as an assertion error, so callers declare no
            // IOException.
            throw new AssertionError(e);
        }
    }

    // endregion
}
