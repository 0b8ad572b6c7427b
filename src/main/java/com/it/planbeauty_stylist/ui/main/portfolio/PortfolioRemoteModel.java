package com.it.planbeauty_stylist.ui.main.portfolio;

import android.content.Context;
import android.util.Log;

import com.it.planbeauty_stylist.base.mvp.BaseRepository;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.model.profile.PortfolioResponse;
import com.it.planbeauty_stylist.model.storage.AppPreferences;
import com.it.planbeauty_stylist.network.ApiClient;
import com.it.planbeauty_stylist.network.ApiService;
import com.it.planbeauty_stylist.utils.ProgressDialogUtils;

import i.b0;
import i.c0;
import i.h0;

import java.io.File;
import java.util.List;

import l.d_2;
import l.f_2;
import l.t;

class PortfolioRemoteModel extends BaseRepository implements PortfolioModel {

    private AppPreferences apiService;

    PortfolioRemoteModel(Context context) {
        super(context);
        this.apiService = AppPreferences.getInstance(context);
    }

    @Override
    public void uploadPortfolioPicture(File imageFile, final ResultCallback<Boolean> onResult, final ErrorCallback onError) {

        // Without a connection this reports through onError and sends nothing.
        if (handleNoInternet(onError))
            return;

        // create RequestBody instance from file
        h0 requestFile =
                h0.a(b0.b("image/png"), imageFile);

        // MultipartBody.Part is used to send also the actual file name
        c0.b_2 body =
                c0.b_2.a("portfolio_pic", imageFile.getName(), requestFile);

        // Despite the name, this part holds the user token, sent beside the stylist id.
        h0 name =
                h0.a(b0.b("text/plain"), this.apiService.getUToken());

        h0 id =
                h0.a(b0.b("text/plain"), this.apiService.getStylishId());

        // Fixed "key1" and "ok" parts accompany every upload, matching the values fetchPortfolio
        // sends.
        h0 key1 =
                h0.a(b0.b("text/plain"), "key1");

        h0 ok =
                h0.a(b0.b("text/plain"), "ok");

        d_2<PortfolioResponse> call = ApiClient
                .getClient()
                .a(ApiService.class)
                .uploadPortfolio(id, name, ok, key1, body);

        // Logs the request URL before the call is queued.
        Log.d("Url-->", call.m().g().toString());
        call.a(new f_2<PortfolioResponse>() {
            @Override
            public void a(d_2<PortfolioResponse> call, t<PortfolioResponse> response) {
                // Only the string "1" counts as success; other values return the server message as
                // an error.
                if (response.a().getSuccess().equals("1")) {
                    onResult.onResult(true);
                } else {
                    onError.onError(false, false, true, response.a().getMessage());
                    // A status the helper recognises as two additionally shows the token-expired
                    // dialog after the error.
                    if (ProgressDialogUtils.isStatusTwo(response.a().getSuccess())) {
                        showTokenExpiredDialog();
                    }
                }
            }

            @Override
            public void a(d_2<PortfolioResponse> call, Throwable t) {
                // Network failures pass the call's cancellation flag and a generic server error
                // message.
                onError.onError(false, call.n(), false, getServerErrorMessage());
            }
        });
    }

    @Override
    public void fetchPortfolio(final ResultCallback<List<PortfolioResponse.PortfolioItem>> onResult, final ErrorCallback onError) {
        if (handleNoInternet(onError))
            return;

        d_2<PortfolioResponse> call = ApiClient
                .getClient()
                .a(ApiService.class)
                .getPortfolio(this.apiService.getStylishId(), this.apiService.getUToken(), "ok", "key1");

        Log.d("Url-->", call.m().g().toString());

        call.a(new f_2<PortfolioResponse>() {
            @Override
            public void a(d_2<PortfolioResponse> call, t<PortfolioResponse> response) {

                if (response.a().getSuccess().equals("1")) {
                    // The item list is passed on as returned; the presenter copies it into its own
                    // list.
                    onResult.onResult(response.a().getData());
                } else {
                    onError.onError(false, false, true, response.a().getMessage());
                    if (ProgressDialogUtils.isStatusTwo(response.a().getSuccess())) {
                        showTokenExpiredDialog();
                    }
                }
            }

            @Override
            public void a(d_2<PortfolioResponse> call, Throwable t) {
                onError.onError(false, call.n(), false, getServerErrorMessage());
            }
        });
    }
}
