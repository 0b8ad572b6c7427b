package com.it.planbeauty_stylist.phoneverify;

import com.it.planbeauty_stylist.base.mvp.LoadingView;
import com.it.planbeauty_stylist.model.profile.CountryListResponse.CountryInfo;

/**
 * View for updating the phone number with OTP verification
 *
 * Intended to be used with {@link UpdatePhonePresenter}
 */
public interface UpdatePhoneView extends LoadingView {
    /**
     * Launches region picker
     */
    void showRegionPicker();

    /**
     * Sets region text on text view on ui
     *
     * @param region to be set
     */
    void setRegion(String region);

    /**
     * Shows otp input on ui
     */
    void showOtpInput();

    /**
     * Hides otp input on ui
     */
    void hideOtpInput();

    /**
     * Clears otp input on ui
     */
    void clearOtpInput();

    /**
     * Shows resend button on ui
     */
    void showResendButton();

    /**
     * Hides resend button on ui
     */
    void hideResendButton();

    /**
     * Dismisses ui
     */
    void dismiss();

    /**
     * Sends broadcast from this view
     *
     * @param phoneNumber phone number that has been used
     * @param phoneNumberExtrasKey key for phone number while sending intent
     * @param country country information container
     * @param countryExtrasKey key for country while sending intent
     * @param action to be used for broadcast
     */
    void sendCountryBroadcast(String phoneNumber, String phoneNumberExtrasKey, CountryInfo country, String countryExtrasKey, String action);

    /**
     * Shows the server's answer to a code request or check
     *
     * @param message to be shown
     */
    void showServerMessage(String message);

    /**
     * Shows that no region is chosen
     *
     * @param msg to be shown
     */
    void showRegionError(String msg);

    /**
     * Shows what is wrong with the phone number
     *
     * @param msg to be shown
     */
    void showPhoneError(String msg);
}
