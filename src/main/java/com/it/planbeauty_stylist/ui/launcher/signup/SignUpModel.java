/*
 * Sends the two stylist registration requests and reports each outcome through the caller's
 * callbacks. register sends the form without a code and, on success, only passes on the server
 * message. registerWithOtp sends the same data with the user's code and, when the response carries
 * a profile, stores the stylist id, token, activation state and profile. Both use the request
 * field, so starting one cancels a pending call from either. The getters return localized
 * validation messages for the presenter to show on the form.
 */
package com.it.planbeauty_stylist.ui.launcher.signup;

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

class SignUpModel extends BaseRepository implements SignUpModelContract {
    /**
     * Latest in-flight registration call; method parameters named request shadow it, which is why
     * the methods write this.request.
     */
    private Call<StylistApiResponse> request;
    private AppPreferences prefs;

    SignUpModel(Context context) {
        super(context);
        prefs = AppPreferences.getInstance(context.getApplicationContext());
    }

    @Override
    public String getRegionError() {
        return context.getString(R.string.error_select_region_error);
    }

    @Override
    public String getEmptyPhoneError() {
        return context.getString(R.string.error_phone_number_empty);
    }

    private String resolveRegistrationType(String socialKey) {
        // A social key that StringUtils.isNotEmpty accepts, such as a Facebook profile id, gives
        // "facebook"; any other value gives "manual".
        return StringUtils.isNotEmpty(socialKey) ? "facebook" : "manual";
    }

    @Override
    public int getMinPhoneLength() {
        return context.getResources().getInteger(R.integer.min_phone_number_length);
    }

    @Override
    public String getPhoneLengthError() {
        // Formats the message with getMinPhoneLength, so the text and the presenter's check use
        // one value.
        return context.getString(R.string.error_phone_number_length,
                getMinPhoneLength());
    }

    @Override
    public String getInvalidEmailError() {
        return context.getString(R.string.error_invalid_email);
    }

    @Override
    public String getEmptyNameError() {
        return context.getString(R.string.error_empty_user_name);
    }

    @Override
    public String getEmptyEmailError() {
        return context.getString(R.string.error_empty_email);
    }

    @Override
    public String getEmptyOtpError() {
        return context.getString(R.string.error_empty_otp);
    }

    @Override
    public void register(StylistApiResponse.StylistProfileData request,
                         VoidCallback showLoader,
                         ResultCallback<String> resultCallback,
                         ErrorCallback errorCallback) {
        // Returns without building a call when handleNoInternet reports no connection.
        if (handleNoInternet(errorCallback)) return;
        // Cancels any pending register or registerWithOtp call before the field is replaced.
        cancelCall(this.request);
        String token = prefs.getFcmToken();
        // The OTP argument is null here; registerWithOtp sends the entered code in that position.
        this.request = localService.register(request.getUsername(),
                request.getDialCode(), request.getPhone(), request.getEmail(),
                null, resolveRegistrationType(request.getSocialKey()), request.getSocialKey(),
                "ok", token, "android", "key1",
                request.getCountryCode());
        showLoader.invoke();
        this.request.enqueue(new Callback<StylistApiResponse>() {
            @Override
            public void onFailure(Call<StylistApiResponse> call, Throwable t) {
                handleError(call, t, errorCallback);
            }

            @Override
            public void onResponse(Call<StylistApiResponse> call, Response<StylistApiResponse> response) {
                boolean success = checkSuccess(response.body(), errorCallback);
                String message = getErrorMessage(response.body());
                // Success needs no data list here, because this step stores no session.
                if (success) {
                    resultCallback.onResult(message);
                    prefs.setFcmTokenUpdated(StringUtils.isNotEmpty(token));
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
    public void registerWithOtp(StylistApiResponse.StylistProfileData request, String otp,
                                VoidCallback showLoader,
                                ResultCallback<String> resultCallback,
                                ErrorCallback errorCallback) {
        if (handleNoInternet(errorCallback)) return;
        cancelCall(this.request);
        String token = prefs.getFcmToken();
        this.request = localService.register(request.getUsername(),
                request.getDialCode(), request.getPhone(), request.getEmail(),
                otp, resolveRegistrationType(request.getSocialKey()), request.getSocialKey(),
                "ok", token, "android", "key1",
                request.getCountryCode());
        showLoader.invoke();
        this.request.enqueue(new Callback<StylistApiResponse>() {
            @Override
            public void onFailure(Call<StylistApiResponse> call, Throwable t) {
                handleError(call, t, errorCallback);
            }

            @Override
            public void onResponse(Call<StylistApiResponse> call, Response<StylistApiResponse> response) {
                boolean success = checkSuccess(response.body(), errorCallback);
                String message = getErrorMessage(response.body());
                // A success with an empty data list is treated as a failure and reported with the
                // server message.
                if (success && !response.body().getData().isEmpty()) {
                    StylistApiResponse.StylistProfileData data = response.body().getData().get(0);
                    prefs.setStylishId(data.stylishId);
                    prefs.setUToken(data.tokenKey);
                    // Activation is copied from the response, so an account the server marks
                    // inactive is stored as inactive.
                    prefs.setActivated(data.isActivated());
                    saveProfile(data);
                    prefs.setFcmTokenUpdated(StringUtils.isNotEmpty(token));
                    resultCallback.onResult(message);
                } else {
                    // Status two shows the token-expired dialog as well as calling the error
                    // callback.
                    errorCallback.onError(false, false, true, message);
                    if (ProgressDialogUtils.isStatusTwo(getSuccessCode(response.body()))) {
                        showTokenExpiredDialog();
                    }
                }
            }
        });
    }
}
