/*
 * Drives phone login in two stages, plus Facebook login. Phone, OTP and the selected country are
 * stored from view callbacks. onLoginClick requests an OTP while otpStage is false and submits the
 * form once it is true. A successful request switches to the OTP stage. Successful verification or
 * Facebook login sends the user to permissions or stylist details, depending on profile
 * completeness. Failures go to the inherited handleResult.
 */
package com.it.planbeauty_stylist.ui.launcher.login;

import android.util.Pair;

import com.it.planbeauty_stylist.auth.SocialLogin;
import com.it.planbeauty_stylist.base.mvp.BasePresenter;
import com.it.planbeauty_stylist.callbacks.Converter;
import com.it.planbeauty_stylist.model.profile.CountryListResponse;
import com.it.planbeauty_stylist.ui.launcher.LauncherView;

import java.io.Serializable;

class LoginPresenterImpl extends BasePresenter<LoginView, LoginModel> implements LoginPresenter {

    /**
     * Captured once in the constructor. It may be null, so every use is null-checked.
     */
    private final LauncherView launcherView;
    private final SocialLogin facebookLogin;
    private String phone = "";
    private CountryListResponse.CountryInfo selectedCountry;
    private String otp = "";
    /**
     * Starts true, but start() immediately sets it false and hides the OTP field and resend
     * button.
     */
    private boolean otpStage = true;
    // Dial code and phone number the last OTP was requested for.
    private Pair<String, String> credentials = new Pair<>("", "");

    LoginPresenterImpl(final LoginView view, final LoginModel repository, SocialLogin login) {
        super(view, repository);
        launcherView = view.getLauncherView();
        facebookLogin = login;
    }

    private void handleFacebookToken(String token) {
        // The success callback hides loading, shows the server message, then routes by profile
        // completeness.
        repository.loginWithFacebook(token, view::showLoading, s -> {
                    view.hideLoading();
                    view.showSuccessMessage(s);
                    if (repository.isProfileComplete()) {
                        if (launcherView != null){
                            launcherView.checkPermissions();
                        }
                    } else {
                        if (launcherView != null){
                            launcherView.openStylistDetails();
                        }
                    }
                }, this::handleResult
        );

    }

    private void submitForm() {
        phone = phone.trim();
        otp = otp.trim();
        // Checks run in this order, and only the first failure is shown. For example, if
        // getPhoneLength returned 10, " 12345 " trims to 5 and gets the invalid-phone error.
        if (selectedCountry == null) {
            view.showRegionError(repository.getEmptyRegionError());
        } else if (phone.isEmpty()) {
            view.showPhoneError(repository.getEmptyPhoneError());
        } else if (phone.length() < repository.getPhoneLength()) {
            view.showPhoneError(repository.getInvalidPhoneError());
        } else if (otp.isEmpty()) {
            view.showOtpError(repository.getEmptyOtpError());
        } else if (!credentials.first.equals(selectedCountry.getPhoneCode()) || !credentials.second.equals(phone)) {
            requestOtpCode();
        } else {
            credentials = new Pair<>(selectedCountry.getPhoneCode(), phone);
            repository.verifyOtp(credentials.first, credentials.second, otp, view::showLoading, s -> {
                        view.hideLoading();
                        view.showSuccessMessage(s);
                        if (repository.isProfileComplete()) {
                            if (launcherView != null){
                                launcherView.checkPermissions();
                            }
                        } else {
                            if (launcherView != null){
                                launcherView.openStylistDetails();
                            }
                        }
                    },
                    this::handleResult);
        }
    }

    /**
     * Keeps the flag and the visibility of the OTP field and resend button in step.
     */
    private void setOtpStage(boolean state) {
        otpStage = state;
        if (otpStage) {
            view.showOtpField();
            view.showResendButton();
        } else {
            view.hideOtpField();
            view.hideResendButton();
        }
    }

    private void requestOtpCode() {
        phone = phone.trim();
        if (selectedCountry == null) {
            view.showRegionError(repository.getEmptyRegionError());
        } else if (phone.isEmpty()) {
            view.showPhoneError(repository.getEmptyPhoneError());
        } else if (phone.length() < repository.getPhoneLength()) {
            view.showPhoneError(repository.getInvalidPhoneError());
        } else {
            // Stored before the network call, so it reflects the last attempted request even if
            // that request fails.
            credentials = new Pair<>(selectedCountry.getPhoneCode(), phone);
            repository.requestOtp(credentials.first, credentials.second, view::showLoading, s -> {
                        view.hideLoading();
                        view.showSuccessMessage(s);
                        // Only a successful request moves the form to the OTP stage.
                        setOtpStage(true);
                    },
                    this::handleResult);
        }
    }

    @Override
    public void onOtpChanged(final String text) {
        otp = text;
        view.clearOtpError();
    }

    @Override
    public void onDialCodeSelected(final String action, final Converter<Serializable, String> converter) {
        // Ignores other actions, and extras whose country_key is not a CountryInfo.
        if (getDialCodeEvent().equals(action)) {
            Serializable key = converter.convert("country_key");
            if (key instanceof CountryListResponse.CountryInfo) {
                selectedCountry = (CountryListResponse.CountryInfo) key;
                // For phone code "+44" and name "United Kingdom", the field shows "+44 United
                // Kingdom".
                String region = selectedCountry.getPhoneCode().concat(" ").concat(selectedCountry.getName());
                view.setRegion(region);
                view.clearRegionError();
            }
        }
    }

    @Override
    public void start() {
        // Clears any leftover progress and shows the phone-only stage.
        view.hideLoading();
        setOtpStage(false);
    }

    @Override
    public void onPhoneChanged(final String text) {
        phone = text;
        view.clearPhoneError();
    }

    @Override
    public void onRegionClick() {
        view.openRegionPicker();
    }

    @Override
    public void onResendOtp() {
        // Clears the OTP and drops back to the phone stage. onLoginClick then sees otpStage false
        // and requests a fresh code, and success restores the OTP stage.
        otp = "";
        view.clearOtp();
        setOtpStage(false);
        onLoginClick();
    }

    @Override
    public void onFacebookLoginClick() {
        // The Facebook profile id is what handleFacebookToken passes to the repository.
        facebookLogin.login(
                view::showLoading,
                profile -> handleFacebookToken(profile.getId()),
                this::handleResult
        );
    }

    @Override
    public void onLoginClick() {
        if (!otpStage) {
            requestOtpCode();
        } else {
            submitForm();
        }
    }

    @Override
    public String getDialCodeEvent() {
        // The fragment registers its receiver for this action, and onDialCodeSelected compares
        // incoming actions against it.
        return "dial.code.selected";
    }

    @Override
    public void onSignUpClick() {
        if (launcherView != null){
            launcherView.showRegisterFragment();
        }
    }
}
