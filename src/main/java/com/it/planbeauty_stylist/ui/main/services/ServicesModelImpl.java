/*
 * Talks to the server for the services screen through Retrofit, signing each request with the
 * stylist id and token kept in AppPreferences. Both operations follow one shape: return early when
 * handleNoInternet returns true, build and log the request, enqueue it, then pass a body whose
 * success is "1" to the result callback. Anything else goes to onError: a missing body, another
 * status, or a transport failure. A status that isStatusTwo accepts also opens the token-expired
 * dialog.
 */
package com.it.planbeauty_stylist.ui.main.services;

import android.content.Context;
import android.util.Log;

import com.it.planbeauty_stylist.api.ApiClient;
import com.it.planbeauty_stylist.api.ApiService;
import com.it.planbeauty_stylist.base.mvp.BaseRepository;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.model.profile.services.ServicesResponse;
import com.it.planbeauty_stylist.model.storage.AppPreferences;
import com.it.planbeauty_stylist.utils.ProgressDialogUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ServicesModelImpl extends BaseRepository implements ServicesModel {
    private AppPreferences cacheRepository;

    ServicesModelImpl(Context context) {
        super(context);
        this.cacheRepository = AppPreferences.getInstance(context.getApplicationContext());

    }

    @Override
    public void deleteService(String serviceId, ResultCallback<String> success, ErrorCallback onError) {
        if (handleNoInternet(onError)) return;


        Call<ServicesResponse> call = ApiClient.getRetrofit().create(ApiService.class).
                deleteService(cacheRepository.getStylishId(), cacheRepository.getUToken(),"ok",serviceId,"key1");
        Log.d("Url-->",call.request().url().toString());
        call.enqueue(new Callback<ServicesResponse>() {
            @Override
            public void onResponse(Call<ServicesResponse> call, Response<ServicesResponse> response) {
                // The progress dialog is dismissed on every response, before the body is checked,
                // so error responses also clear it.
                ProgressDialogUtils.dismiss();
                // An error status comes without a body and is reported as a server error.
                if(response.body() == null){
                    // An error status comes without a body, so it is reported with the generic
                    // server error message.
                    onError.onError(false,false,true,getServerErrorMessage());
                    return;
                }
                if(response.body().getSuccess().equals("1")){
                    // On success the server's message is passed on rather than a list; the
                    // presenter reloads the whole list afterwards.
                    success.onResult(response.body().getMessage());
                }else{
                    onError.onError(false,false,true,response.body().getMessage());
                    // The token-expired dialog opens only after onError has been given the
                    // server's message.
                    if(ProgressDialogUtils.isStatusTwo(response.body().getSuccess())){
                        showTokenExpiredDialog();
                    }

                }
            }

            @Override
            public void onFailure(Call<ServicesResponse> call, Throwable t) {
                // Transport failures report whether the call was cancelled in the second flag,
                // with the server error message.
                onError.onError(false,call.isCanceled(),false,getServerErrorMessage());
            }
        });
    }

    @Override
    public void fetchServices(ResultCallback<List<ServicesResponse.ServiceItem>> success, ErrorCallback onError) {
        if (handleNoInternet(onError)) return;

        Call<ServicesResponse> call = ApiClient.getRetrofit().create(ApiService.class).
                getServices(cacheRepository.getStylishId(), cacheRepository.getUToken(),"ok","key1");
        Log.d("Url-->",call.request().url().toString());
        call.enqueue(new Callback<ServicesResponse>() {
            @Override
            public void onResponse(Call<ServicesResponse> call, Response<ServicesResponse> response) {
                // An error status comes without a body and is reported as a server error.
                if(response.body() == null){
                    onError.onError(false,false,true,getServerErrorMessage());
                    return;
                }
                if(response.body().getSuccess().equals("1")){
                    // getData() is passed as is; the presenter wraps it with
                    // CollectionUtils.nonNull before iterating.
                    success.onResult(response.body().getData());
                }else{
                    onError.onError(false,false,true,response.body().getMessage());
                    if(ProgressDialogUtils.isStatusTwo(response.body().getSuccess())){
                        showTokenExpiredDialog();
                    }
                }

            }

            @Override
            public void onFailure(Call<ServicesResponse> call, Throwable t) {
                onError.onError(false,call.isCanceled(),false,getServerErrorMessage());
            }
        });

    }
}
