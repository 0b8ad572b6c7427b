/*
 * Runs the stylist login requests against localService and turns each response into a result or
 * error callback. Facebook login and OTP verification share the socialCall field, so starting
 * either one cancels a pending call of the other. The OTP request keeps its own otpCall. Each
 * request stops early through handleNoInternet, cancels its previous call, reads the stored FCM
 * token and enqueues. Responses that carry profile data store the stylist id, token, activation
 * flag and profile in AppPreferences. The other methods give the login presenter localized
 * validation texts and the profile-completeness flag.
 */
package com.it.planbeauty_stylist.ui.launcher.login;

import android.content.Context;

import com.it.planbeauty_stylist.base.mvp.BaseRepository;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.callbacks.VoidCallback;
import com.it.planbeauty_stylist.model.storage.AppPreferences;
import com.it.planbeauty_stylist.model.profile.StylistApiResponse;
import com.it.planbeauty_stylist.utils.ProgressDialogUtils;
import com.it.planbeauty_stylist.utils.StringUtils;
import com.planbeautyapp.stylist.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LoginModelImpl extends BaseRepository implements LoginModel {
    private AppPreferences preferences;
    /**
     * Holds the in-flight Facebook login or OTP verification; each of those two methods cancels
     * whatever is here before replacing it.
     */
    private Call<StylistApiResponse> socialCall;
    /**
     * In-flight OTP request, kept apart from socialCall so that requesting a code and verifying
     * one do not cancel each other.
     */
    private Call<StylistApiResponse> otpCall;

    LoginModelImpl(Context context) {
        super(context);
        preferences = AppPreferences.getInstance(context.getApplicationContext());
    }

    @Override
    public void loginWithFacebook(String socialKey, VoidCallback showLoader,
                                  ResultCallback<String> resultCallback,
                                  ErrorCallback errorCallback) {
        // Returns without building a request when handleNoInternet reports no connection, handing
        // it the error callback.
        if (handleNoInternet(errorCallback)) return;
        // Cancels a previous social or OTP-verification call before this one replaces it in the
        // shared field.
        cancelCall(socialCall);
        // The token is read once and captured by the callback, so the flag set on success
        // describes the token that was actually sent.
        String token = preferences.getFcmToken();
        socialCall = localService.socialLogin("social",
                socialKey, "ok", token, "android", "key1");
        socialCall.enqueue(new Callback<StylistApiResponse>() {
            @Override
            public void onFailure(Call<StylistApiResponse> call, Throwable t) {
                handleError(call, t, errorCallback);
            }

            @Override
            public void onResponse(Call<StylistApiResponse> call, Response<StylistApiResponse> response) {
                // Both the success check and the message come from the body; a success whose data
                // list is empty still falls to the error branch and reports that message.
                boolean success = checkSuccess(response.body(), errorCallback);
                String message = getErrorMessage(response.body());
                if (success && !response.body().getData().isEmpty()) {
                    StylistApiResponse.StylistProfileData data = response.body().getData().get(0);
                    preferences.setStylishId(data.getStylishId());
                    preferences.setUToken(data.getTokenKey());
                    // Marks the account activated unconditionally, unlike registerWithOtp in
                    // SignUpModel, which copies the flag from the response.
                    preferences.setActivated(true);
                    saveProfile(data);
                    preferences.setFcmTokenUpdated(StringUtils.isNotEmpty(token));
                    resultCallback.onResult(message);
                } else {
                    // Reports the failure first, then shows the token-expired dialog as well when
                    // ProgressDialogUtils treats the body's status code as status two.
                    errorCallback.onError(false, false, true, message);
                    if (ProgressDialogUtils.isStatusTwo(getSuccessCode(response.body()))) {
                        showTokenExpiredDialog();
                    }
                }
            }
        });
    }

    @Override
    public void requestOtp(String dialCode, String phoneNumber, VoidCallback showLoader,
                           ResultCallback<String> resultCallback,
                           ErrorCallback errorCallback) {
        if (handleNoInternet(errorCallback)) return;
        cancelCall(otpCall);
        String token = preferences.getFcmToken();
        // Requests a code by passing null in the OTP position; verifyOtp calls the same endpoint
        // with the user's code there.
        otpCall = localService.login(dialCode, phoneNumber,
                null, "manual", null, "ok",
                token, "android", "key1");
        showLoader.invoke();
        otpCall.enqueue(new Callback<StylistApiResponse>() {
            @Override
            public void onFailure(Call<StylistApiResponse> call, Throwable t) {
                handleError(call, t, errorCallback);
            }

            @Override
            public void onResponse(Call<StylistApiResponse> call, Response<StylistApiResponse> response) {
                // A successful OTP request stores no session; it only passes the server message on
                // and records whether a non-empty token was sent.
                if (checkSuccess(response.body(), errorCallback)) {
                    resultCallback.onResult(getErrorMessage(response.body()));
                    preferences.setFcmTokenUpdated(StringUtils.isNotEmpty(token));
                } else {
                    errorCallback.onError(false, false, true, getErrorMessage(response.body()));
                    if (ProgressDialogUtils.isStatusTwo(getSuccessCode(response.body()))) {
                        showTokenExpiredDialog();
                    }
                }
            }
        });
    }

    /**
     * Sends the OTP the user entered. It reuses the socialCall field and cancels it first, so only
     * the newest login, OTP or social, can store a session.
     */
    @Override
    public void verifyOtp(String dialCode, String phoneNumber, String otp,
                          VoidCallback showLoader,
                          ResultCallback<String> resultCallback,
                          ErrorCallback errorCallback) {
        if (handleNoInternet(errorCallback)) return;
        cancelCall(socialCall);
        String token = preferences.getFcmToken();
        socialCall = localService.login(dialCode, phoneNumber,
                otp, "manual", null, "ok",
                token, "android", "key1");
        showLoader.invoke();
        socialCall.enqueue(new Callback<StylistApiResponse>() {
            @Override
            public void onFailure(Call<StylistApiResponse> call, Throwable t) {
                handleError(call, t, errorCallback);
            }

            @Override
            public void onResponse(Call<StylistApiResponse> call, Response<StylistApiResponse> response) {
                boolean success = checkSuccess(response.body(), errorCallback);
                String message = getErrorMessage(response.body());
                // Same session-storing path as loginWithFacebook, including the activated flag
                // forced to true and only the first profile in the list being used.
                if (success && !response.body().getData().isEmpty()) {
                    StylistApiResponse.StylistProfileData data = response.body().getData().get(0);
                    preferences.setStylishId(data.getStylishId());
                    preferences.setUToken(data.getTokenKey());
                    preferences.setActivated(true);
                    saveProfile(data);
                    preferences.setFcmTokenUpdated(StringUtils.isNotEmpty(token));
                    resultCallback.onResult(message);
                } else {
                    errorCallback.onError(false, false, true, message);
                    if (ProgressDialogUtils.isStatusTwo(getSuccessCode(response.body()))) {
                        showTokenExpiredDialog();
                    }
                }
            }
        });
    }

    @Override
    public boolean isProfileComplete() {
        // Reads the updated flag from the stored details, so the answer reflects what preferences
        // hold rather than a fresh server value.
        return preferences.getDetailsStore().isUpdated();
    }

    @Override
    public String getEmptyRegionError() {
        return context.getString(R.string.error_select_region_error);
    }

    @Override
    public String getEmptyPhoneError() {
        return context.getString(R.string.error_phone_number_empty);
    }

    @Override
    public String getEmptyOtpError() {
        return context.getString(R.string.error_empty_otp);
    }

    @Override
    public int getPhoneLength() {
        return context.getResources().getInteger(R.integer.min_phone_number_length);
    }

    @Override
    public String getInvalidPhoneError() {
        // Passes the minimum length as the format argument, so the message names the same number
        // getPhoneLength returns.
        return context.getString(R.string.error_phone_number_length,
                getPhoneLength());
    }
}
