/*
 * Each input has a setter for its error and a matching clear call, and the OTP field and resend
 * button are shown and hidden in pairs for the code step. getNavigator may return null. Showing
 * and hiding the loader come from LoadingView.
 */
package com.it.planbeauty_stylist.ui.launcher.signup;

import com.it.planbeauty_stylist.base.mvp.LoadingView;
import com.it.planbeauty_stylist.ui.launcher.LauncherView;

/**
 * Calls the sign-up presenter makes on its screen.
 */
public interface SignUpViewContract extends LoadingView {
    void clearNameError();
    void clearEmailError();
    void setEmailError(String error);
    void hideOtpField();
    void setRegionText(String text);
    void showResendButton();
    LauncherView getNavigator();
    void setNameText(String text);
    void showOtpField();
    void showPhoneError(String error);
    void openRegionPicker();
    void setRegionError(String error);
    void hideResendButton();
    void clearOtp();
    void showOtpError(String error);
    void clearPhoneError();
    void setEmailText(String text);
    void clearRegionError();
    void clearOtpError();
    void setNameError(String error);
    void showMessageDialog(String message);
}
