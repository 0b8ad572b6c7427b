/*
 * Model operations the sign-up presenter depends on: validation message texts, the minimum phone
 * length, and two asynchronous registration calls that report through callbacks rather than return
 * values.
 */
package com.it.planbeauty_stylist.ui.launcher.signup;

import com.it.planbeauty_stylist.base.mvp.AppHelper;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.callbacks.VoidCallback;
import com.it.planbeauty_stylist.model.profile.StylistApiResponse;

public interface SignUpModelContract extends AppHelper {
    String getRegionError();
    String getEmptyPhoneError();
    int getMinPhoneLength();
    String getPhoneLengthError();
    String getInvalidEmailError();
    String getEmptyNameError();
    String getEmptyEmailError();
    String getEmptyOtpError();
    /**
     * Sends the form without a code; showLoader runs once the request is built.
     */
    void register(StylistApiResponse.StylistProfileData request,
                       VoidCallback showLoader,
                       ResultCallback<String> resultCallback,
                       ErrorCallback errorCallback);
    /**
     * Sends the form with the entered code; a success with profile data stores the session.
     */
    void registerWithOtp(StylistApiResponse.StylistProfileData request, String otp,
                                VoidCallback showLoader,
                                ResultCallback<String> resultCallback,
                                ErrorCallback errorCallback);
}
