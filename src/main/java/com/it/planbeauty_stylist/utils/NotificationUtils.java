package com.it.planbeauty_stylist.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import androidx.core.content.ContextCompat;

import com.it.planbeauty_stylist.core.Logger;
import com.planbeautyapp.stylist.R;

/**
 * NotificationUtils contains static utility methods to show the notifications and create new
 * channels if the support is available. Channel - related methods require API level 26 and the
 * operations would be executed if and only if the prerequisite is met, otherwise it is skipped.
 */

@SuppressWarnings("ConstantConditions")
public final class NotificationUtils {

    private static final String TAG = NotificationUtils.class.getSimpleName();

    /**
     * Creates a new notification channel {@code ChannelId} and assigns it an {@code ChannelName}.
     * Does nothing below API level 26 or if the channel already exists. Errors are printed and
     * logged.
     *
     * @param context     Application context
     * @param ChannelId   unique identification for the channel
     * @param ChannelName channel name to be made visible for user.
     */
    public static void createNotificationChannel(Context context, String ChannelId, String ChannelName) {

        try {

            // Channels exist only on API 26+. Below that, the channel id given to the builder is
            // ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Safe check for API level 26+, as we cannot use a feature if it does not exist in the system
                final NotificationManager manager = ContextCompat.getSystemService(context, NotificationManager.class);
                // Only create the channel if it does not exist yet
                if (manager != null && manager.getNotificationChannel(ChannelId) == null) {
                    NotificationChannel channel = new NotificationChannel(ChannelId, ChannelName, NotificationManager.IMPORTANCE_HIGH);
                    channel.enableLights(true);
                    manager.createNotificationChannel(channel);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.logException(TAG, ex);
        }
    }

    /**
     * Shows the notification with the values
     */
    public static void showNotification(Context context, String strTitle, String strText,
                                        String strChannelId, int notificationId, PendingIntent pendingIntent) {

        NotificationManager nMgr = ContextCompat.getSystemService(context, NotificationManager.class);
        // The channel id must match one created by createNotificationChannel for this to appear on
        // API 26+.
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, strChannelId);
        notification.setContentTitle(strTitle);
        notification.setContentText((CharSequence) strText);
        if (pendingIntent != null) {
            notification.setContentIntent(pendingIntent);
        }

        notification.setSmallIcon(R.drawable.logo);

        notification.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo));
        //light
        notification.setLights(Color.MAGENTA, 3000, 3000);
        notification.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        Notification n = notification.build();
        if (nMgr != null) {
            // Reusing a notificationId replaces the earlier notification with that id.
            nMgr.notify(notificationId, n);
        } else {
            // Without a manager the notification is only logged, never shown.
            Logger.logMessage(TAG, "Notification mananger is null");
        }
    }


}
