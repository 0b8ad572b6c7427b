package com.it.planbeauty_stylist.ui.launcher.signup;

import com.it.planbeauty_stylist.base.mvp.LoadingView;
import com.it.planbeauty_stylist.ui.launcher.LauncherView;

/**
 * Calls the sign-up presenter makes on its screen. Methods named show*Error for name, email and
 * region set field text, while set*Error methods set the error.
 */
public interface SignUpViewContract extends LoadingView {
    void clearNameError();
    void clearEmailError();
    void setEmailError(String error);
    void hideOtpField();
    void showRegionError(String error);
    void showResendButton();
    LauncherView getNavigator();
    void showNameError(String error);
    void showOtpField();
    void showPhoneError(String error);
    void openRegionPicker();
    void setRegionError(String error);
    void hideResendButton();
    void clearOtp();
    void showOtpError(String error);
    void clearPhoneError();
    void showEmailError(String error);
    void clearRegionError();
    void clearOtpError();
    void setNameError(String error);
    void showErrorDialog(String error);
}
