package com.it.planbeauty_stylist.ui.main.phone;

import android.content.Context;
import android.util.Log;

import com.it.planbeauty_stylist.network.ApiClient;
import com.it.planbeauty_stylist.network.ApiService;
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

import d.b.b.f_2;

import i.b0;
import i.c0;
import i.h0;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import l.d_2;
import l.t;

/**
 * Profile calls to the remote service; every call first checks connectivity and reports failures
 * through the error callback.
 */
public class ProfileRepository extends BaseRepository implements ProfileDataSource {

    private static final String TAG3 = "a0";
    private final AppPreferences session;

    ProfileRepository(Context context) {
        super(context);
        session = AppPreferences.getInstance(context.getApplicationContext());
    }

    /**
     * Returns null when neither the list shape nor the single-object shape parses; callers treat
     * null as a server error.
     */
    private StylistApiResponse parseProfile(String response) {
        StylistApiResponse data = null;
        try {
            data = new f_2().a(response, StylistApiResponse.class);
        } catch (Exception e) {
            Logger.logException(TAG3, e);
            try {
                ApiResponse listData = new f_2()
                        .a(response, StylistApiResponse.SingleProfileResponse.class);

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
                // Logs the first parse failure, not the second one.
                Logger.logException(TAG3, e);
                data = null;
            }
        }
        return data;
    }

    @Override
    public void updateProfile(StylistProfileData profile,
                              ResultCallback<Boolean> resultCallback,
                              ErrorCallback errorCallback) {
        // Without a connection the error callback is used and no request is sent.
        if (handleNoInternet(errorCallback)) {
            return;
        }


        h0 uid = h0.a(b0.b("text/plain"), session.getUToken());
        h0 service_name = h0.a(b0.b("text/plain"), session.getStylishId());

        h0 user_id = h0.a(b0.b("text/plain"), "key1");
        h0 user_email = h0.a(b0.b("text/plain"), "ok");

        h0 userName = h0.a(b0.b("text/plain"), profile.getUsername());
        h0 dialCode = h0.a(b0.b("text/plain"), profile.getDialCode());
        h0 phoneNum = h0.a(b0.b("text/plain"), profile.getPhone());
        h0 userEmail = h0.a(b0.b("text/plain"), profile.getEmail());

        h0 address = h0.a(b0.b("text/plain"), profile.getAddress());
        h0 countryCode = h0.a(b0.b("text/plain"), profile.getCountryCode());
        // A missing state or city is sent as an empty string rather than omitted.
        h0 state = h0.a(b0.b("text/plain"), profile.getState() != null ? profile.getState().getStateId() : "");
        h0 city = h0.a(b0.b("text/plain"), profile.getCity() != null ? profile.getCity().getCityId() : "");

        // The last argument is the photo part; null here updates text fields only.
        d_2<String> call = remoteService.updateProfile(service_name, uid, user_email,
                user_id, userName, dialCode, phoneNum, userEmail,
                address, countryCode, state, city, null);
        Log.d("Url-->", call.m().g().toString());
        call.a(new l.f_2<String>() {
            @Override
            public void a(d_2<String> call, t<String> response) {
                StylistApiResponse result = parseProfile(response.a());
                // Only a success code of "1" counts as success; a null code would throw here.
                if (result != null && result.getSuccess().equals("1")) {
                    resultCallback.onResult(true);
                } else {
                    String message = result != null ? getErrorMessage(result) : getServerErrorMessage();
                    String statusCode = result != null ? result.getSuccess() : "";
                    errorCallback.onError(false, false, true, message);
                    // Status "2" also shows the token-expired dialog after the error is reported.
                    if (ProgressDialogUtils.isStatusTwo(statusCode)) {
                        showTokenExpiredDialog();
                    }
                }
            }

            @Override
            public void a(d_2<String> call, Throwable t) {
                // The second flag tells whether the call was cancelled.
                errorCallback.onError(false, call.n(), false, getServerErrorMessage());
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
        // The file is always sent as image/png under the part name profile_pic, whatever its real
        // type.
        c0.b_2 body = c0.b_2.a("profile_pic", file.getName(), h0.a(b0.b("image/png")
                , file));

        h0 fileName = h0.a(b0.b("text/plain"), session.getUToken());
        h0 uid = h0.a(b0.b("text/plain"), session.getStylishId());

        h0 service_name = h0.a(b0.b("text/plain"), "key1");
        h0 service_email = h0.a(b0.b("text/plain"), "ok");
        // Same endpoint as the profile update, with every text field null so only the photo is
        // sent; the first two arguments come in the reverse order from updateProfile.
        d_2<String> call = remoteService.updateProfile(uid, fileName, service_email, service_name, null,
                null, null, null, null,
                null, null, null, body);
        Log.d("Url-->", call.m().g().toString());
        call.a(new l.f_2<String>() {
            @Override
            public void a(d_2<String> call, t<String> response) {
                StylistApiResponse result = parseProfile(response.a());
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
            public void a(d_2<String> call, Throwable t) {
                errorCallback.onError(false, call.n(), false, getServerErrorMessage());
            }
        });
    }

    @Override
    public void fetchProfile(ResultCallback<StylistApiResponse> resultCallback, ErrorCallback errorCallback) {
        if (handleNoInternet(errorCallback)) {
            return;
        }
        d_2<StylistApiResponse> call = ApiClient.getClient().a(ApiService.class)
                .fetchProfile(session.getStylishId(), session.getUToken(), "ok", "key1");
        Log.d("Url-->", call.m().g().toString());
        call.a(new l.f_2<StylistApiResponse>() {
            @Override
            public void a(d_2<StylistApiResponse> call, t<StylistApiResponse> response) {
                // An empty data list is treated as failure, which lets callers take the first
                // element without a check.
                if (response.a() == null || !response.a().getSuccess().equals("1")
                        || response.a().getData().isEmpty()) {
                    String message = getErrorMessage(response.a());
                    errorCallback.onError(false, false, true, message);
                    if (ProgressDialogUtils.isStatusTwo(getSuccessCode(response.a()))) {
                        showTokenExpiredDialog();
                    }
                } else {
                    resultCallback.onResult(response.a());
                }
            }

            @Override
            public void a(d_2<StylistApiResponse> call, Throwable t) {
                errorCallback.onError(false, call.n(), false, getServerErrorMessage());
            }
        });
    }

    @Override
    public int getMinPhoneLength() {
        // Minimum phone length comes from resources, not from the server.
        return context.getResources().getInteger(R.integer.min_phone_number_length);
    }
}
