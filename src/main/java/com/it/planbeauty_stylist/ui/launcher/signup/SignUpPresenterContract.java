/*
 * Entry points the sign-up screen calls on its presenter: clicks, per-field text changes, the
 * country-picker result, and the broadcast action the screen must register for.
 */
package com.it.planbeauty_stylist.ui.launcher.signup;

import com.it.planbeauty_stylist.base.mvp.Presenter;
import com.it.planbeauty_stylist.callbacks.Converter;

import java.io.Serializable;

public interface SignUpPresenterContract extends Presenter {
    void onBackClick();
    void onNameChanged(String name);
    void onPhoneChanged(String value);
    void onEmailChanged(String value);
    void onOtpChanged(String otp);
    void onLoginClick();
    String getCountryResultKey();
    void onRegionClick();
    void onResendOtp();
    void onSignUpClick();
    void onFacebookClick();
    void onCountryResult(String action, Converter<Serializable, String> valueProvider);
}
