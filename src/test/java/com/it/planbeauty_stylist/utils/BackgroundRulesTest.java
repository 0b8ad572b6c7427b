/*
 * Edge cases of the same background work. A message with only a text still shows, titled with the
 * app name. MainActivity uploads the stored FCM token only while it is not marked sent, and a
 * token the backend refuses for an old session stays unmarked. AsyncTask work is caught in a list
 * instead of run, so the test counts what was scheduled and runs it when it chooses.
 */
package com.it.planbeauty_stylist.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import com.google.firebase.messaging.RemoteMessage;
import com.it.planbeauty_stylist.JobTestSupport;
import com.it.planbeauty_stylist.model.storage.AppPreferences;
import com.it.planbeauty_stylist.ui.main.MainActivity;
import com.planbeautyapp.stylist.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class BackgroundRulesTest extends JobTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferences prefs = AppPreferences.getInstance(app);
    /** Background work the app hands to AsyncTask, run by the test when it chooses. */
    private final List<Runnable> background = new ArrayList<>();

    @Test
    public void messageWithoutAppointmentIdOrTitleStillShowsUnderTheAppName() {
        Robolectric.setupService(MsgService.class).onMessageReceived(
                new RemoteMessage.Builder("stylist").addData("message", "Your booking was cancelled").build());

        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(app.getString(R.string.app_name), shown.get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void mainScreenSendsTheStoredTokenOnlyWhileItIsNotMarkedSent() throws Exception {
        String[] stylist = BackgroundJobsTest.register();
        // From here on, AsyncTask work goes into the list rather than running.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        prefs.setFcmToken("device-token-3");
        prefs.setFcmTokenUpdated(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The token is marked sent, so opening the main screen schedules nothing.
        assertTrue(background.isEmpty());

        prefs.setFcmTokenUpdated(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, background.size());
        // Runs the upload on the test thread; the flag and the profile are read only after it
        // finishes.
        background.get(0).run();
        assertTrue(prefs.isFcmTokenUpdated());
        assertEquals("device-token-3", BackgroundJobsTest.profile(stylist[0], stylist[1]).get("fcm_id").getAsString());
    }

    @Test
    public void tokenRefusedForAnOldSessionIsNotMarkedSent() throws Exception {
        String[] stylist = BackgroundJobsTest.register();
        // Logging in again makes the session from register an old one, so the upload is refused.
        BackgroundJobsTest.logIn(stylist[2]);
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        Robolectric.setupService(MsgService.class).onNewToken("device-token-4");
        background.get(0).run();
        assertFalse(prefs.isFcmTokenUpdated());
        // The token itself stays stored even though it is not marked sent.
        assertEquals("device-token-4", prefs.getFcmToken());
    }
}
