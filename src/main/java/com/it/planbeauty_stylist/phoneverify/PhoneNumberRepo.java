/*
 * Declares the phone verification data source: two asynchronous server calls that report through
 * start, success and failure callbacks, plus validation messages and the minimum phone length.
 */
package com.it.planbeauty_stylist.phoneverify;

import com.it.planbeauty_stylist.base.mvp.AppHelper;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.callbacks.VoidCallback;

public interface PhoneNumberRepo extends AppHelper {
    /**
     * Sends the entered OTP for the number, whereas requestCode asks the server for a new one.
     */
    void verifyCode(String otp, String dialCode, String phoneNumber, VoidCallback onStart, ResultCallback<String> onSuccess, ErrorCallback onFailure);

    void requestCode(String dialCode, String phoneNumber, VoidCallback onStart, ResultCallback<String> onSuccess, ErrorCallback onFailure);

    String getPhoneEmptyError();

    int getMinPhoneNumberLength();

    String getPhoneLengthError();

    String getRegionError();
}
