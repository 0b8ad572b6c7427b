/*
 * Validates the sign-up form and drives a two-step registration: a first submit without a code,
 * then a second with the OTP once the server accepts the first. phoneMode selects the step. A
 * register success turns it on and shows the OTP field and resend button, while a registerWithOtp
 * success, a resend or a Facebook login turns it off. Field values come from the view's text
 * watchers and the region from a country-picker broadcast. Name and email can also come from a
 * Facebook profile, which lets the second step go ahead without an OTP. The last submitted details
 * stay in signUpRequest, so a changed phone or dial code restarts the first step.
 */
package com.it.planbeauty_stylist.ui.launcher.signup;

import com.it.planbeauty_stylist.auth.SocialLogin;
import com.it.planbeauty_stylist.auth.UserProfile;
import com.it.planbeauty_stylist.base.mvp.BasePresenter;
import com.it.planbeauty_stylist.callbacks.Converter;
import com.it.planbeauty_stylist.model.profile.CountryListResponse.CountryInfo;
import com.it.planbeauty_stylist.model.profile.StylistApiResponse;
import com.it.planbeauty_stylist.ui.launcher.LauncherView;
import com.it.planbeauty_stylist.utils.StringUtils;

import java.io.Serializable;

class SignUpPresenter extends BasePresenter<SignUpViewContract, SignUpModelContract>
                            implements SignUpPresenterContract {

    /**
     * True while the form waits for an OTP; onSignUpClick picks the submit path from it.
     */
    private boolean phoneMode;
    /**
     * Details of the last submitted request; submitWithOtp compares its dial code and phone with
     * the current input.
     */
    private StylistApiResponse.StylistProfileData signUpRequest;
    private CountryInfo selectedCountry;
    private String name, email, phone, otp;
    private final LauncherView navigator;
    private final SocialLogin socialLogin;
    /**
     * Set by a successful Facebook login and kept for later submits, where it supplies the social
     * key and allows the OTP to be empty.
     */
    private UserProfile facebookProfile = null;

    SignUpPresenter(SignUpViewContract view, SignUpModelContract modelContract, SocialLogin login) {
        super(view, modelContract);
        // The presenter starts in OTP mode, but start later switches it to non-OTP mode once
        // the activity is created.
        phoneMode = true;
        selectedCountry = null;
        name = email = phone = otp = "";
        signUpRequest = new StylistApiResponse.StylistProfileData();
        this.navigator = view.getNavigator();
        this.socialLogin = login;
    }

    @Override
    public void onCountryResult(String action, Converter<Serializable, String> valueProvider) {
        // Other actions are ignored. The value is read under the key country_key, and anything
        // that is not a CountryInfo, null included, leaves the selection unchanged.
        if (getCountryResultKey().equals(action)) {
            Serializable serializable = valueProvider.convert("country_key");
            if (serializable instanceof CountryInfo) {
                selectedCountry = (CountryInfo) serializable;
                // The region field shows the chosen country as, for example, "+44 United Kingdom".
                view.setRegionText(selectedCountry.getPhoneCode().concat(" ").concat(selectedCountry.getName()));
                view.clearRegionError();
            }
        }
    }

    @Override
    public void onBackClick() {
        if (navigator != null) {
            navigator.goBack();
        }
    }

    @Override
    public void onNameChanged(String name) {
        this.name = name;
        view.clearNameError();
    }

    @Override
    public void onPhoneChanged(String value) {
        this.phone = value;
        view.clearPhoneError();
    }

    @Override
    public void start() {
        // Dismisses any loader left showing and hides the OTP field and resend button, so the form
        // opens at the first step.
        view.hideLoading();
        setOtpMode(false);
    }

    @Override
    public void onEmailChanged(String value) {
        this.email = value;
        view.clearEmailError();
    }

    @Override
    public void onLoginClick() {
        if (navigator != null) {
            navigator.showLoginFragment();
        }
    }

    @Override
    public String getCountryResultKey() {
        return "dial.code.selected";
    }

    @Override
    public void onOtpChanged(String otp) {
        this.otp = otp;
        view.clearOtpError();
    }

    @Override
    public void onResendOtp() {
        // Clears the code, returns to the first step and submits again, so a resend is a fresh
        // register call with the current fields.
        this.otp = "";
        view.clearOtp();
        setOtpMode(false);
        onSignUpClick();
    }

    /**
     * Keeps the visibility of the OTP field and resend button in step with phoneMode.
     */
    private void setOtpMode(boolean mode) {
        this.phoneMode = mode;
        if (this.phoneMode) {
            view.showOtpField();
            view.showResendButton();
        } else {
            view.hideOtpField();
            view.hideResendButton();
        }
    }

    @Override
    public void onRegionClick() {
        view.openRegionPicker();
    }

    @Override
    public void onSignUpClick() {
        if (!phoneMode) {
            submitWithoutOtp();
        } else {
            submitWithOtp();
        }
    }

    private void submitWithOtp() {
        // Trims the stored values, so leading or trailing spaces neither count toward the length
        // check nor get sent.
        this.name = name.trim();
        this.email = email.trim();
        this.phone = phone.trim();
        this.otp = otp.trim();
        // Checks run in a fixed order and only the first failure is shown: name, region, empty
        // phone, phone length, empty email, email format, then OTP.
        if (name.isEmpty()) {
            view.setNameError(repository.getEmptyNameError());
        } else if (selectedCountry == null) {
            view.setRegionError(repository.getRegionError());
        } else {
            if (!phone.isEmpty()) {
                // The length check is a minimum only; with a minimum of 8, a 7-character phone
                // fails and an 8-character one passes.
                if (phone.length() >= repository.getMinPhoneLength()) {
                    if (email.isEmpty()) {
                        view.setEmailError(repository.getEmptyEmailError());
                    } else if (!StringUtils.isInvalidEmail(email)) {
                        // A Facebook profile stands in for the code, so the second step goes ahead
                        // with an empty OTP in that case.
                        if (facebookProfile != null || !otp.isEmpty()) {
                            if (facebookProfile == null) {
                                // Without Facebook, if the dial code or phone differs from the
                                // last request, the first step is redone with the new details
                                // instead of sending the code.
                                if (!signUpRequest.getDialCode().equals(selectedCountry.getPhoneCode())
                                        || !signUpRequest.getPhone().equals(phone)) {
                                    submitWithoutOtp();
                                    return;
                                }
                            }
                            // A fresh request object replaces the old one, so it holds exactly the
                            // values sent with this call.
                            signUpRequest = new StylistApiResponse.StylistProfileData();
                            signUpRequest.setUsername(name);
                            signUpRequest.setEmail(email);
                            signUpRequest.setPhone(phone);
                            signUpRequest.setCountryCode(selectedCountry.getCode());
                            signUpRequest.setDialCode(selectedCountry.getPhoneCode());
                            signUpRequest.setSocialKey(facebookProfile == null ? null : facebookProfile.getId());
                            repository.registerWithOtp(signUpRequest, otp,
                                    view::showLoading,
                                    s -> {
                                        setOtpMode(false);
                                        view.hideLoading();
                                        view.showMessageDialog(s);
                                        if (navigator != null) {
                                            navigator.openStylistDetails();
                                        } },
                                    this::handleResult);
                        } else {
                            view.showOtpError(repository.getEmptyOtpError());
                        }
                    } else {
                        view.setEmailError(repository.getInvalidEmailError());
                    }
                } else {
                    view.showPhoneError(repository.getPhoneLengthError());
                }
            } else {
                view.showPhoneError(repository.getEmptyPhoneError());
            }
        }
    }

    /**
     * First step: the same validation without the OTP check, then a register call.
     */
    private void submitWithoutOtp() {
        this.name = name.trim();
        this.email = email.trim();
        this.phone = phone.trim();
        if (name.isEmpty()) {
            view.setNameError(repository.getEmptyNameError());
        } else if (selectedCountry == null) {
            view.setRegionError(repository.getRegionError());
        } else {
            if (!phone.isEmpty()) {
                if (phone.length() >= repository.getMinPhoneLength()) {
                    if (email.isEmpty()) {
                        view.setEmailError(repository.getEmptyEmailError());
                    } else if (!StringUtils.isInvalidEmail(email)) {
                        signUpRequest = new StylistApiResponse.StylistProfileData();
                        signUpRequest.setUsername(name);
                        signUpRequest.setEmail(email);
                        signUpRequest.setPhone(phone);
                        signUpRequest.setCountryCode(selectedCountry.getCode());
                        signUpRequest.setDialCode(selectedCountry.getPhoneCode());
                        signUpRequest.setSocialKey(facebookProfile == null ? null : facebookProfile.getId());
                        // Success enters OTP mode, which reveals the code field and resend button,
                        // and then shows the server message; failures go to handleResult.
                        repository.register(signUpRequest,
                                view::showLoading, s -> { setOtpMode(true);
                                    view.hideLoading();
                                    view.showMessageDialog(s); },
                                this::handleResult);
                    } else {
                        view.setEmailError(repository.getInvalidEmailError());
                    }
                } else {
                    view.showPhoneError(repository.getPhoneLengthError());
                }
            } else {
                view.showPhoneError(repository.getEmptyPhoneError());
            }
        }
    }

    @Override
    public void onFacebookClick() {
        // Once a profile is loaded, the Facebook button acts as the submit button.
        if (facebookProfile != null) {
            onSignUpClick();
        } else {
            socialLogin.login(view::showLoading, profile -> {
                view.hideLoading();
                facebookProfile = profile;
                // Fills the name and email fields from the Facebook profile.
                view.setNameText(facebookProfile.getName());
                view.setEmailText(facebookProfile.getEmail());
                // Returns the form to the first step after login, so the next submit sends a
                // register request carrying the social key.
                setOtpMode(false);
            }, this::handleResult);
        }
    }
}
