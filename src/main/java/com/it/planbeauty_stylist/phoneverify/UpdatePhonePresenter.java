package com.it.planbeauty_stylist.phoneverify;

import com.it.planbeauty_stylist.base.mvp.Presenter;
import com.it.planbeauty_stylist.callbacks.Converter;

import java.io.Serializable;

/**
 * Presenter for the UpdatePhoneFragment
 *
 * Intended to be used with {@link PhoneNumberRepo}
 */
public interface UpdatePhonePresenter extends Presenter {
    /**
     * Invoked when region button is clicked
     */
    void onRegionClicked();

    /**
     * Invoked when phone number text is changed
     *
     * @param text latest phone number text entered
     */
    void onPhoneNumberTextChange(String text);

    /**
     * Invoked when otp text is changed
     *
     * @param text latest otp text entered
     */
    void onOTPTextChange(String text);

    /**
     * Invoked when resend button is clicked
     */
    void onResendClicked();

    /**
     * Invoked when submit button is clicked
     */
    void onSubmitClicked();

    /**
     * Invoked when back button is clicked
     */
    void onBackClicked();

    /**
     * Invoked when an action is received from the broadcast
     */
    void onActionReceived(String action, Converter<Serializable, String> extrasProvider);

    /**
     * Returns an action to be used with the broadcast receiver
     *
     * @return an action to be used with the broadcast receiver
     */
    String getBroadcastAction();
}
