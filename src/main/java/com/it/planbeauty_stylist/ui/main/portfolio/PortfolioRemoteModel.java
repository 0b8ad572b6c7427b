/*
 * Talks to the backend through Retrofit for the portfolio screen. Both methods stop early when
 * handleNoInternet reports no connection. Otherwise they read the getStylishId and getUToken
 * values from AppPreferences, enqueue one call and map the PortfolioResponse. A success code of
 * "1" goes to onResult, and any other code goes to onError with the server's message. A missing
 * body or a transport failure goes to onError with the generic server error message.
 */
package com.it.planbeauty_stylist.ui.main.portfolio;

import android.content.Context;
import android.util.Log;

import com.it.planbeauty_stylist.base.mvp.BaseRepository;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.model.profile.PortfolioResponse;
import com.it.planbeauty_stylist.model.storage.AppPreferences;
import com.it.planbeauty_stylist.api.ApiClient;
import com.it.planbeauty_stylist.api.ApiService;
import com.it.planbeauty_stylist.utils.ProgressDialogUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PortfolioRemoteModel extends BaseRepository implements PortfolioModel {

    /**
     * Source of the id and token sent with both requests.
     */
    private AppPreferences preferences;

    PortfolioRemoteModel(Context context) {
        super(context);
        this.preferences = AppPreferences.getInstance(context);
    }

    @Override
    public void uploadPortfolioPicture(File imageFile, final ResultCallback<Boolean> onResult, final ErrorCallback onError) {

        // Returns before any request is built when there is no connection; handleNoInternet
        // receives the error callback for that case.
        if (handleNoInternet(onError))
            return;

        // create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/png"), imageFile);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("portfolio_pic", imageFile.getName(), requestFile);

        // The text values are sent as text/plain multipart fields alongside the file part.
        RequestBody token =
                RequestBody.create(MediaType.parse("text/plain"), this.preferences.getUToken());

        RequestBody id =
                RequestBody.create(MediaType.parse("text/plain"), this.preferences.getStylishId());

        RequestBody key1 =
                RequestBody.create(MediaType.parse("text/plain"), "key1");

        RequestBody ok =
                RequestBody.create(MediaType.parse("text/plain"), "ok");

        // Arguments are passed in the order id, token, ok, key1, file, which differs from the
        // order the parts are built above.
        Call<PortfolioResponse> call = ApiClient
                .getRetrofit()
                .create(ApiService.class)
                .uploadPortfolio(id, token, ok, key1, body);

        // Calling request() builds the request so its URL can be logged before the call is
        // enqueued.
        Log.d("Url-->", call.request().url().toString());
        // enqueue runs the call in the background, and on Android Retrofit delivers these
        // callbacks on the main thread, so the callers' view updates run there.
        call.enqueue(new Callback<PortfolioResponse>() {
            @Override
            public void onResponse(Call<PortfolioResponse> call, Response<PortfolioResponse> response) {
                // An error status comes without a body and is reported as a server error.
                if (response.body() == null) {
                    onError.onError(false, false, true, getServerErrorMessage());
                    return;
                }
                // Only the exact string "1" counts as success.
                if (response.body().getSuccess().equals("1")) {
                    onResult.onResult(true);
                } else {
                    onError.onError(false, false, true, response.body().getMessage());
                    // The failure is reported first; when isStatusTwo accepts the success code,
                    // showTokenExpiredDialog is also called.
                    if (ProgressDialogUtils.isStatusTwo(response.body().getSuccess())) {
                        showTokenExpiredDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<PortfolioResponse> call, Throwable t) {
                // Transport failures set the third flag to false, unlike the response errors
                // above, and the second flag carries whether the call was cancelled.
                onError.onError(false, call.isCanceled(), false, getServerErrorMessage());
            }
        });
    }

    @Override
    public void fetchPortfolio(final ResultCallback<List<PortfolioResponse.PortfolioItem>> onResult, final ErrorCallback onError) {
        if (handleNoInternet(onError))
            return;

        // Unlike the upload, the fetch passes the id, the token and the two constant strings as
        // plain String arguments.
        Call<PortfolioResponse> call = ApiClient
                .getRetrofit()
                .create(ApiService.class)
                .getPortfolio(this.preferences.getStylishId(), this.preferences.getUToken(), "ok", "key1");

        Log.d("Url-->", call.request().url().toString());

        call.enqueue(new Callback<PortfolioResponse>() {
            @Override
            public void onResponse(Call<PortfolioResponse> call, Response<PortfolioResponse> response) {
                // An error status comes without a body and is reported as a server error.
                if (response.body() == null) {
                    onError.onError(false, false, true, getServerErrorMessage());
                    return;
                }
                if (response.body().getSuccess().equals("1")) {
                    // The data list is handed straight to the presenter, which replaces its own
                    // list contents with it.
                    onResult.onResult(response.body().getData());
                } else {
                    onError.onError(false, false, true, response.body().getMessage());
                    // Same status handling as the upload: the message goes out first, then
                    // showTokenExpiredDialog when isStatusTwo accepts the code.
                    if (ProgressDialogUtils.isStatusTwo(response.body().getSuccess())) {
                        showTokenExpiredDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<PortfolioResponse> call, Throwable t) {
                // Same failure mapping as the upload.
                onError.onError(false, call.isCanceled(), false, getServerErrorMessage());
            }
        });
    }
}
