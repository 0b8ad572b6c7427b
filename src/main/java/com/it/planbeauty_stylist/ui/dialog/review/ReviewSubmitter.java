package com.it.planbeauty_stylist.ui.dialog.review;

import android.content.Context;

import com.it.planbeauty_stylist.base.ApiResponse;
import com.it.planbeauty_stylist.base.mvp.BaseRepository;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.callbacks.VoidCallback;
import com.it.planbeauty_stylist.utils.ProgressDialogUtils;

import l.d_2;
import l.f_2;
import l.t;

/**
 * Submits review to remote server
 */
class ReviewSubmitter extends BaseRepository implements ReviewSubmitterContract {

    private final String appointmentId;

    private d_2<ApiResponse<Object>> pendingCall;

    ReviewSubmitter(Context context, String appointmentId) {
        super(context);
        this.appointmentId = appointmentId;
    }

    @Override
    public void submit(VoidCallback loadingCallback, String details, float ratingValue, ResultCallback<String> resultCallback, ErrorCallback errorCallback) {
        // Cancel any earlier submission so only the latest one can report back.
        cancelCall(pendingCall);
        pendingCall = apiService.submitReview(userCache.getUserId(), userCache.getAuthToken(),
                "key1", appointmentId, details, ratingValue);
        loadingCallback.invoke();
        pendingCall.a(new f_2<ApiResponse<Object>>() {
            @Override
            public void a(d_2<ApiResponse<Object>> c, t<ApiResponse<Object>> response) {

                // Success requires a non-null value whose success field equals "1"; the server
                // message is then passed on as the result.
                if (response.a() != null && response.a().getSuccess().equals("1")) {
                    resultCallback.onResult(getErrorMessage(response.a()));
                } else {
                    // Every other outcome, including a null value, goes to errorCallback, and a
                    // status-two code also shows the token-expired dialog.
                    errorCallback.onError(false, false, true, getErrorMessage(response.a()));
                    if (ProgressDialogUtils.isStatusTwo(getSuccessCode(response.a()))) {
                        showTokenExpiredDialog();
                    }
                }
            }

            @Override
            public void a(d_2<ApiResponse<Object>> c, Throwable t) {
                handleError(c, t, errorCallback);
            }
        });
    }
}
