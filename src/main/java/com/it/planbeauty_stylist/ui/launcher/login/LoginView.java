/*
 * UI operations the login presenter drives on the login fragment: OTP field and resend visibility,
 * region text, per-field errors, the region picker, and access to the hosting launcher view, which
 * may be null.
 */
package com.it.planbeauty_stylist.ui.launcher.login;

import com.it.planbeauty_stylist.base.mvp.LoadingView;
import com.it.planbeauty_stylist.ui.launcher.LauncherView;

public interface LoginView extends LoadingView {

    void hideOtpField();

    void setRegion(String region);

    void showResendButton();

    LauncherView getLauncherView();

    void showOtpField();

    void showPhoneError(String error);

    void openRegionPicker();

    void showRegionError(String error);

    void hideResendButton();

    void clearOtp();

    void showOtpError(String error);

    void clearPhoneError();

    void clearRegionError();

    void clearOtpError();
}
