/*
 * Posts one review for a fixed appointment through localService and turns the ApiResponse into
 * either a message for the result callback or an error. It does no connectivity check of its own;
 * ReviewPresenter checks isNetworkUnavailable before calling submit. A newer submit hands the
 * previous call to cancelCall, so only the latest request is tracked in pendingCall.
 */
package com.it.planbeauty_stylist.ui.dialog.review;

import android.content.Context;

import com.it.planbeauty_stylist.base.ApiResponse;
import com.it.planbeauty_stylist.base.mvp.BaseRepository;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.callbacks.VoidCallback;
import com.it.planbeauty_stylist.utils.ProgressDialogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Submits review to remote server
 */
class ReviewSubmitter extends BaseRepository implements ReviewSubmitterContract {

    private final String appointmentId;

    private Call<ApiResponse<Object>> pendingCall;

    ReviewSubmitter(Context context, String appointmentId) {
        super(context);
        this.appointmentId = appointmentId;
    }

    @Override
    public void submit(VoidCallback loadingCallback, String details, float ratingValue, ResultCallback<String> resultCallback, ErrorCallback errorCallback) {
        cancelCall(pendingCall);
        pendingCall = localService.submitReview(userCache.getStylishId(), userCache.getUToken(),
                "key1", appointmentId, details, ratingValue);
        loadingCallback.invoke();
        pendingCall.enqueue(new Callback<ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<ApiResponse<Object>> c, Response<ApiResponse<Object>> response) {

                // Success needs a body whose success field equals "1"; a null body goes to the
                // error branch, where getErrorMessage and getSuccessCode are handed null.
                if (response.body() != null && response.body().getSuccess().equals("1")) {
                    // The text from getErrorMessage is the server message, used for the success
                    // toast as well.
                    resultCallback.onResult(getErrorMessage(response.body()));
                } else {
                    errorCallback.onError(false, false, true, getErrorMessage(response.body()));
                    // When isStatusTwo accepts the response's success code, the token-expired
                    // dialog is shown in addition to the error callback.
                    if (ProgressDialogUtils.isStatusTwo(getSuccessCode(response.body()))) {
                        showTokenExpiredDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Object>> c, Throwable t) {
                handleError(c, t, errorCallback);
            }
        });
    }
}
