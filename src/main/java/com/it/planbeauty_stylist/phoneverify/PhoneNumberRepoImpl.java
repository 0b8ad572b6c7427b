/*
 * Runs the phone verification calls against the app's ApiService and reads validation texts from
 * Android resources. requestCode and verifyCode use the same sendVerification endpoint and differ
 * only in whether an OTP is sent. Both share one pendingCall slot, so starting either first hands
 * the previous call to cancelCall. Each method reports in a fixed order: a missing connection ends
 * it early; otherwise onStart runs, and then the Retrofit callback parses the body and reports
 * through onSuccess or onFailure.
 */
package com.it.planbeauty_stylist.phoneverify;

import android.content.Context;

import com.it.planbeauty_stylist.base.ApiStatus;
import com.it.planbeauty_stylist.base.mvp.BaseRepository;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.callbacks.VoidCallback;
import com.it.planbeauty_stylist.model.profile.ResponseObject;
import com.it.planbeauty_stylist.api.ApiService;
import com.planbeautyapp.stylist.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PhoneNumberRepoImpl
        extends BaseRepository
        implements PhoneNumberRepo {
    /**
     * Holds the latest server call from either method and is replaced on each request, so only one
     * call is tracked at a time.
     */
    private Call<String> pendingCall;

    public PhoneNumberRepoImpl(Context context) {
        super(context);
    }

    @Override
    public void requestCode(String dialCode, String phoneNumber, final VoidCallback onStart, final ResultCallback<String> onSuccess, final ErrorCallback onFailure) {
        // When handleNoInternet reports no connection, the method returns before onStart, so no
        // loading state is begun.
        if (handleNoInternet(onFailure))
            return;

        cancelCall(this.pendingCall);

        onStart.invoke();

        ApiService localRemoteService = this.remoteService;

        String stylistId = this.userCache.getStylishId();

        // A null OTP marks this as a request for a new code; verifyCode passes the entered OTP in
        // the same position.
        this.pendingCall = localRemoteService.sendVerification(stylistId, dialCode, phoneNumber, null, "key1", this.userCache.getUToken());

        Call<String> localRetrofitCall = this.pendingCall;
        if (localRetrofitCall != null) {
            localRetrofitCall.enqueue(new Callback<String>() {

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    PhoneNumberRepoImpl.this.handleError(call, t, onFailure);
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // parseResponse and checkSuccess both receive onFailure. The message goes to
                    // onSuccess only when checkSuccess passes and the parsed object is non-null.
                    ApiStatus localResponseObject = (ResponseObject) PhoneNumberRepoImpl.this.parseResponse(response.body(), ResponseObject.class, onFailure);
                    if (!PhoneNumberRepoImpl.this.checkSuccess(localResponseObject, onFailure))
                        return;
                    if (localResponseObject != null)
                        onSuccess.onResult(localResponseObject.getMessage());
                }
            });
        }
    }

    @Override
    public void verifyCode(String otp, String dialCode, String phoneNumber, VoidCallback onStart, ResultCallback<String> onSuccess, ErrorCallback onFailure) {

        if (handleNoInternet(onFailure))
            return;

        cancelCall(this.pendingCall);
        onStart.invoke();

        ApiService localRemoteService = this.remoteService;

        String stylistId = this.userCache.getStylishId();

        // Because pendingCall is shared, verifying while a code request is still in flight
        // replaces that request.
        this.pendingCall = localRemoteService.sendVerification(stylistId, dialCode, phoneNumber, otp, "key1", this.userCache.getUToken());
        Call<String> localRetrofitCall = this.pendingCall;
        if (localRetrofitCall != null)
            localRetrofitCall.enqueue(new Callback<String>() {

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    PhoneNumberRepoImpl.this.handleError(call, t, onFailure);
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    ApiStatus localResponseObject = (ResponseObject) PhoneNumberRepoImpl.this.parseResponse(response.body(), ResponseObject.class, onFailure);
                    if (!PhoneNumberRepoImpl.this.checkSuccess(localResponseObject, onFailure))
                        return;
                    if (localResponseObject != null)
                        onSuccess.onResult(localResponseObject.getMessage());
                }
            });
    }

    @Override
    public String getPhoneEmptyError() {
        return this.context.getString(R.string.error_phone_number_empty);
    }

    @Override
    public int getMinPhoneNumberLength() {
        Context localContext = this.context;
        // The minimum comes from an integer resource, so it can differ per resource configuration.
        return localContext.getResources().getInteger(R.integer.min_phone_number_length);
    }

    @Override
    public String getPhoneLengthError() {
        // The message is formatted with the current minimum, so a resource value of 10 puts 10
        // into the text.
        return this.context.getString(R.string.error_phone_number_length, new Object[] { Integer.valueOf(getMinPhoneNumberLength()) });
    }

    @Override
    public String getRegionError() {
        return this.context.getString(R.string.error_select_region_error);
    }
}
