/*
 * Talks to the stylist profile API through Retrofit for the presenter. Each call first returns
 * early when handleNoInternet says so, then sends the session token and stylist id from
 * AppPreferences along with fixed submit and key fields. Profile updates and photo uploads share
 * one multipart endpoint that returns raw text, which parseProfile turns into a
 * StylistApiResponse; fetching uses a typed call instead. Only a success code of "1" counts as
 * success. Any other code reports an error and shows the token-expired dialog when
 * ProgressDialogUtils.isStatusTwo accepts the code.
 */
package com.it.planbeauty_stylist.ui.main.phone;

import android.content.Context;
import android.util.Log;

import com.it.planbeauty_stylist.api.ApiClient;
import com.it.planbeauty_stylist.api.ApiService;
import com.it.planbeauty_stylist.base.ApiResponse;
import com.it.planbeauty_stylist.base.mvp.BaseRepository;
import com.it.planbeauty_stylist.model.storage.AppPreferences;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.core.Logger;
import com.it.planbeauty_stylist.model.profile.StylistApiResponse;
import com.it.planbeauty_stylist.model.profile.StylistApiResponse.StylistProfileData;
import com.it.planbeauty_stylist.utils.ProgressDialogUtils;
import com.planbeautyapp.stylist.R;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ProfileRepository extends BaseRepository implements ProfileDataSource {

    private static final String TAG = "a0";
    /**
     * Obtained with the application context; token and stylist id are read from it on each
     * request.
     */
    private final AppPreferences session;

    ProfileRepository(Context context) {
        super(context);
        session = AppPreferences.getInstance(context.getApplicationContext());
    }

    /**
     * Tries the list-shaped response first. If Gson throws, it retries as a single-profile
     * response and wraps the data into a one-element list, or an empty list when that data is
     * null. Returns null when both parses fail. A null body also yields null from Gson, which
     * callers treat as a server error.
     */
    private StylistApiResponse parseProfile(String response) {
        StylistApiResponse data = null;
        try {
            data = new Gson().fromJson(response, StylistApiResponse.class);
        } catch (Exception e) {
            Logger.logException(TAG, e);
            try {
                ApiResponse listData = new Gson()
                        .fromJson(response, StylistApiResponse.SingleProfileResponse.class);

                // the server may send a single profile object instead of a list; wrap it
                List list = new ArrayList<>();
                if (listData.getData() != null) {
                    list.add(listData.getData());
                }
                data = new StylistApiResponse();
                data.setSuccess(listData.getSuccess());
                data.setMessage(listData.getMessage());
                data.setData(list);
            } catch (Exception exp) {
                Logger.logException(TAG, e);
                data = null;
            }
        }
        return data;
    }

    @Override
    public void updateProfile(StylistProfileData profile,
                              ResultCallback<Boolean> resultCallback,
                              ErrorCallback errorCallback) {
        // When this returns true, no request is made and neither callback is called here.
        if (handleNoInternet(errorCallback)) {
            return;
        }


        // Every part is sent as text/plain; the session values identify the stylist.
        RequestBody token = RequestBody.create(MediaType.parse("text/plain"), session.getUToken());
        RequestBody stylistId = RequestBody.create(MediaType.parse("text/plain"), session.getStylishId());

        RequestBody ssl = RequestBody.create(MediaType.parse("text/plain"), "key1");
        RequestBody submit = RequestBody.create(MediaType.parse("text/plain"), "ok");

        RequestBody userName = RequestBody.create(MediaType.parse("text/plain"), profile.getUsername());
        RequestBody dialCode = RequestBody.create(MediaType.parse("text/plain"), profile.getDialCode());
        RequestBody phoneNum = RequestBody.create(MediaType.parse("text/plain"), profile.getPhone());
        RequestBody userEmail = RequestBody.create(MediaType.parse("text/plain"), profile.getEmail());

        RequestBody address = RequestBody.create(MediaType.parse("text/plain"), profile.getAddress());
        RequestBody countryCode = RequestBody.create(MediaType.parse("text/plain"), profile.getCountryCode());
        // State and city are sent as their ids, or as empty strings when none is chosen.
        RequestBody state = RequestBody.create(MediaType.parse("text/plain"), profile.getState() != null ? profile.getState().getStateId() : "");
        RequestBody city = RequestBody.create(MediaType.parse("text/plain"), profile.getCity() != null ? profile.getCity().getCityId() : "");

        // The last argument is the photo part, which is null for a text-only update.
        Call<String> call = remoteService.updateProfile(stylistId, token, submit,
                ssl, userName, dialCode, phoneNum, userEmail,
                address, countryCode, state, city, null);
        // call.request() builds the request for logging without sending it.
        Log.d("Url-->", call.request().url().toString());
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The body arrives as plain text and is parsed here, so both the list and
                // single-profile shapes are accepted.
                StylistApiResponse result = parseProfile(response.body());
                if (result != null && result.getSuccess().equals("1")) {
                    resultCallback.onResult(true);
                } else {
                    // If nothing was parsed, the generic server message is used and the status
                    // code passed on is empty.
                    String message = result != null ? getErrorMessage(result) : getServerErrorMessage();
                    String statusCode = result != null ? result.getSuccess() : "";
                    // This branch passes true as the third flag. onFailure instead passes false
                    // there and puts the cancelled state in the second flag.
                    errorCallback.onError(false, false, true, message);
                    if (ProgressDialogUtils.isStatusTwo(statusCode)) {
                        showTokenExpiredDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network or conversion failures report the generic server message, passing
                // whether the call was cancelled.
                errorCallback.onError(false, call.isCanceled(), false, getServerErrorMessage());
            }
        });
    }

    @Override
    public void uploadPhoto(File file,
                            ResultCallback<Boolean> resultCallback,
                            ErrorCallback errorCallback) {
        if (handleNoInternet(errorCallback)) {
            return;
        }
        // The file goes out as form field profile_pic under its own name, always labelled
        // image/png.
        MultipartBody.Part body = MultipartBody.Part.createFormData("profile_pic", file.getName(), RequestBody.create(MediaType.parse("image/png")
                , file));

        RequestBody token = RequestBody.create(MediaType.parse("text/plain"), session.getUToken());
        RequestBody stylistId = RequestBody.create(MediaType.parse("text/plain"), session.getStylishId());

        RequestBody ssl = RequestBody.create(MediaType.parse("text/plain"), "key1");
        RequestBody submit = RequestBody.create(MediaType.parse("text/plain"), "ok");
        // Same endpoint as the profile update, with every text field null so only the photo is
        // sent.
        Call<String> call = remoteService.updateProfile(stylistId, token, submit, ssl, null,
                null, null, null, null,
                null, null, null, body);
        Log.d("Url-->", call.request().url().toString());
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Uses the same parsing, success check and token-expiry handling as updateProfile.
                StylistApiResponse result = parseProfile(response.body());
                if (result != null && result.getSuccess().equals("1")) {
                    resultCallback.onResult(true);
                } else {
                    String message = result != null ? getErrorMessage(result) : getServerErrorMessage();
                    String statusCode = result != null ? result.getSuccess() : "";
                    errorCallback.onError(false, false, true, message);
                    if (ProgressDialogUtils.isStatusTwo(statusCode)) {
                        showTokenExpiredDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                errorCallback.onError(false, call.isCanceled(), false, getServerErrorMessage());
            }
        });
    }

    @Override
    public void fetchProfile(ResultCallback<StylistApiResponse> resultCallback, ErrorCallback errorCallback) {
        if (handleNoInternet(errorCallback)) {
            return;
        }
        // Built from ApiClient's Retrofit instance rather than remoteService. It is typed, so
        // Retrofit converts the body to StylistApiResponse directly.
        Call<StylistApiResponse> call = ApiClient.getRetrofit().create(ApiService.class)
                .getStylistProfile(session.getStylishId(), session.getUToken(), "ok", "key1");
        Log.d("Url-->", call.request().url().toString());
        call.enqueue(new retrofit2.Callback<StylistApiResponse>() {
            @Override
            public void onResponse(Call<StylistApiResponse> call, Response<StylistApiResponse> response) {
                // A missing body, a success code other than "1" or an empty data list all count as
                // errors. This guarantees the result callback gets at least one profile.
                if (response.body() == null || !response.body().getSuccess().equals("1")
                        || response.body().getData().isEmpty()) {
                    // getErrorMessage and getSuccessCode are passed the body even when it is null.
                    String message = getErrorMessage(response.body());
                    errorCallback.onError(false, false, true, message);
                    if (ProgressDialogUtils.isStatusTwo(getSuccessCode(response.body()))) {
                        showTokenExpiredDialog();
                    }
                } else {
                    resultCallback.onResult(response.body());
                }
            }

            @Override
            public void onFailure(Call<StylistApiResponse> call, Throwable t) {
                errorCallback.onError(false, call.isCanceled(), false, getServerErrorMessage());
            }
        });
    }

    @Override
    public int getMinPhoneLength() {
        // Read from the integer resource min_phone_number_length on each call.
        return context.getResources().getInteger(R.integer.min_phone_number_length);
    }
}
