/*
 * Data operations for login: Facebook login and OTP request and verification, each reporting
 * through start, success and error callbacks. It also supplies the validation messages, the
 * minimum phone length and the profile status.
 */
package com.it.planbeauty_stylist.ui.launcher.login;

import com.it.planbeauty_stylist.base.mvp.AppHelper;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.callbacks.VoidCallback;

public interface LoginModel extends AppHelper {

    void loginWithFacebook(String data, VoidCallback start, ResultCallback<String> success, ErrorCallback error);

    /**
     * LoginPresenterImpl passes the dial code as first and the phone number as second.
     */
    void requestOtp(String first, String second, VoidCallback start, ResultCallback<String> success, ErrorCallback error);

    void verifyOtp(String first, String second, String otp, VoidCallback start, ResultCallback<String> success, ErrorCallback error);

    String getEmptyPhoneError();

    boolean isProfileComplete();

    String getEmptyRegionError();

    String getEmptyOtpError();

    String getInvalidPhoneError();

    int getPhoneLength();
}
