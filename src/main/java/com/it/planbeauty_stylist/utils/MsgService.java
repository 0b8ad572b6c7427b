/*
 * Handles Firebase Cloud Messaging data pushes and token refreshes. For each data message it reads
 * the appointment id, title and message, posts a notification that opens LauncherActivity, and
 * sends a local broadcast with the notification.received.action action. On a new token it saves
 * the token in AppPreferences and marks it as not yet sent. It then starts SessionValidationTask,
 * which posts the token to the server and records whether that worked.
 */
package com.it.planbeauty_stylist.utils;

import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.it.planbeauty_stylist.core.Logger;
import com.it.planbeauty_stylist.model.storage.AppPreferences;
import com.it.planbeauty_stylist.ui.launcher.LauncherActivity;
import com.planbeautyapp.stylist.R;

import java.util.Map;

public class MsgService extends FirebaseMessagingService {


    private static final String TAG = MsgService.class.getSimpleName();

    /**
     * A positive integer is returned as is, so "42" gives 42. "0", "-3", "" or "abc" fall through
     * to the low 32 bits of the current time, which need not be positive.
     */
    private static int parseAppointmentId(@SuppressWarnings("SameParameterValue") final String strAppointmentId) {

        try {
            int appointmentId = Integer.parseInt(strAppointmentId);
            if (appointmentId > 0) {
                return appointmentId;
            }
        } catch (Exception e) {
            Logger.logMessage(TAG, "Invalid or Non-Integer type appointment id");
        }

        return (int) System.currentTimeMillis();
    }



    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        final Map<String, String> bundle = message.getData();
        if (bundle == null) {
            Logger.logMessage(TAG, "Data payload is null");
            return;
        }

        Log.d(TAG, "onMessageReceived: " + bundle.toString());

        // Missing keys default to an empty id and message, and the title defaults to the app name.
        final String strAppointmentId = bundle.containsKey("appointment_id")
                ? StringUtils.sanitize(bundle.get("appointment_id")) : "";
        final String strTitle = bundle.containsKey("title")
                ? StringUtils.sanitize(bundle.get("title")) : getString(R.string.app_name);

        final String strMessage = bundle.containsKey("message")
                ? StringUtils.sanitize(bundle.get("message")) : "";

        // The same id is both the notification id and the PendingIntent request code. A later push
        // for the same appointment therefore replaces the shown notification, and
        // FLAG_CANCEL_CURRENT replaces the older intent.
        int appointmentId = parseAppointmentId(strAppointmentId);
        Intent intent = new Intent(getApplicationContext(), LauncherActivity.class);
        intent.putExtra("fromNotification","notification");
        // NEW_TASK with CLEAR_TASK starts LauncherActivity in a fresh task and clears what the
        // task held.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // This value is passed to showNotification as the channel id. On API 26 and above, a
        // channel with this id must exist for the notification to appear.
        String channelName = "Plan-Beauty-Stylist";
        NotificationUtils.showNotification(this, strTitle, strMessage, channelName, appointmentId,
                PendingIntent.getActivity(this, appointmentId, intent, PendingIntent.FLAG_CANCEL_CURRENT));

        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("notification.received.action"));


    }


    @SuppressWarnings("ConstantConditions")
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        AppPreferences preferences = AppPreferences.getInstance(getApplicationContext());
        preferences.setFcmToken(token);
        preferences.setFcmTokenUpdated(false);

        SessionValidationTask.start(this);

        Logger.logWarning(TAG, "onNewToken");
    }

}
