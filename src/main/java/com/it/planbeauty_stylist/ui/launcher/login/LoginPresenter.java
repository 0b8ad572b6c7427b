/*
 * Contract between the login fragment and its presenter: text and click handlers, region selection
 * from a broadcast, and the action the fragment listens for.
 */
package com.it.planbeauty_stylist.ui.launcher.login;

import com.it.planbeauty_stylist.base.mvp.Presenter;
import com.it.planbeauty_stylist.callbacks.Converter;

import java.io.Serializable;

public interface LoginPresenter extends Presenter {

    void onOtpChanged(String text);

    /**
     * The converter maps an extras key to its serializable value.
     */
    void onDialCodeSelected(String action, Converter<Serializable, String> converter);

    void onPhoneChanged(String text);

    void onRegionClick();

    void onResendOtp();

    void onFacebookLoginClick();

    void onLoginClick();

    /**
     * The event published when the selection is done.
     */
    String getDialCodeEvent();

    void onSignUpClick();
}
