package com.it.planbeauty_stylist.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.it.planbeauty_stylist.api.ApiClient;
import com.it.planbeauty_stylist.api.ApiService;
import com.it.planbeauty_stylist.model.storage.AppPreferences;

import retrofit2.Call;
import retrofit2.Response;

import org.json.JSONObject;

/**
 * This class is an AsyncTask which sends the stored FCM device token of the stylist to the server
 * in the background and stores whether the update succeeded.
 * <p>
 * This can only be started by using the public method and internally use a singleton pattern.
 * If an already running instance is active, it is cancelled before a new one is started.
 */

public class SessionValidationTask extends AsyncTask<Void, Void, Void> {


    /**
     * Holds only the application context, so the static instance keeps no activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static SessionValidationTask instance;
    private final AppPreferences preferences;

    private Call<String> request;

    private SessionValidationTask(Context context) {
        this.preferences = AppPreferences.getInstance(context.getApplicationContext());
    }

    private void cancelRequest() {
        try {
            if (request != null) {
                request.cancel();
            }
        } catch (Exception ignore) {
        }
        cancel(true);
    }

    /**
     * Starts the AsyncTask for session validation.
     *
     * @param context the current context
     */
    public static synchronized void start(Context context) {
        // Cancels the previous HTTP call and task before replacing it, so only the newest run
        // stores its result.
        if (instance != null) {
            instance.cancelRequest();
        }
        instance = new SessionValidationTask(context);
        instance.execute();
    }


    @Override
    protected Void doInBackground(Void... voids) {

        final String strDeviceToken = preferences.getFcmToken();
        final String strStylisId = preferences.getStylishId();
        final String strAccessToken = preferences.getUToken();

        boolean isSuccess = false;
        try {
            // Reset first so a skipped or failed run leaves the flag false.
            preferences.setFcmTokenUpdated(false);
            // Without a device token, stylist id and access token nothing is sent.
            if (StringUtils.isEmpty(strDeviceToken) || StringUtils.isEmpty(strStylisId) || StringUtils.isEmpty(strAccessToken)) {
                return null;
            }

            if (request != null) {
                request.cancel();
            }
            request = ApiClient.getRetrofitAlt().create(ApiService.class)
                    .updateFcmToken(strStylisId, strAccessToken, strDeviceToken, "key1");

            final Response<String> response = request.execute();

            if (response != null && response.body() != null) {
                final String strBody = response.body();
                // Success only when "success" normalizes to "1". Any parse or network error leaves
                // it false.
                isSuccess = StringUtils.normalize(new JSONObject(strBody).getString("success")).equals("1");
            }
        } catch (Exception ignore) {
        }

        // A separate try, so the result is stored even after the request threw.
        try {
            preferences.setFcmTokenUpdated(isSuccess);
        } catch (Exception ignore) {
        }

        return null;
    }

}
