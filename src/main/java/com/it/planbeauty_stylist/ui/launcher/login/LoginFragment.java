/*
 * Login screen for phone-plus-OTP and Facebook sign-in, hosted in the launcher's fragment
 * container. onViewCreated builds the presenter with its model and FacebookLogin, binds the views,
 * and forwards clicks and text edits to it. onActivityCreated then calls presenter.start, which
 * depends on those views being bound. The presenter drives the UI back through the LoginView
 * methods. The chosen region arrives as a local broadcast, received only between onResume and
 * onPause under the action the presenter names.
 */
package com.it.planbeauty_stylist.ui.launcher.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.CallbackManager;
import com.google.android.material.textfield.TextInputLayout;
import com.it.planbeauty_stylist.auth.FacebookLogin;
import com.it.planbeauty_stylist.base.BaseFragment;
import com.it.planbeauty_stylist.core.TextChangeWatcher;
import com.it.planbeauty_stylist.picker.CountryStateFragment;
import com.it.planbeauty_stylist.ui.launcher.LauncherView;
import com.it.planbeauty_stylist.utils.ProgressDialogUtils;
import com.planbeautyapp.stylist.R;

public class LoginFragment extends BaseFragment implements LoginView {

    public static final String TAG = LoginFragment.class.getSimpleName();
    /**
     * Shared with FacebookLogin and fed from onActivityResult, so the Facebook SDK can deliver its
     * login result.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();
    // Receives the dial code chosen in the region picker.
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Incomplete intents are dropped. The extras' getSerializable is passed as the
            // converter, so the presenter reads the country without touching the Bundle.
            if (intent == null || intent.getAction() == null || intent.getExtras() == null) {
                return;
            }
            presenter.onDialCodeSelected(intent.getAction(), intent.getExtras()::getSerializable);
        }
    };
    /**
     * Assigned in onViewCreated, so every lifecycle method that uses it assumes the view was
     * created first.
     */
    private LoginPresenter presenter;
    private TextInputLayout regionLayout;
    private TextInputLayout phoneLayout;
    private TextInputLayout otpLayout;
    private Button resendButton;

    public static Fragment newInstance() {
        return new LoginFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.login_fragment;
    }

    @Override
    public void hideLoading() {
        ProgressDialogUtils.dismiss();
    }

    @Override
    public void showSuccessMessage(final String message) {
        showToast(TAG, message);
    }

    @Override
    public void showLoading() {
        // The message is a literal string, not a resource.
        ProgressDialogUtils.show(getActivity(), "please wait...", false);
    }

    @Override
    public void showErrorMessage(final String error) {
        showToast(TAG, error);
    }

    @Override
    public void showMessage(final String message) {
        showToast(TAG, message);
    }

    @Override
    public void hideOtpField() {
        otpLayout.setVisibility(View.GONE);
    }

    @Override
    public void setRegion(final String region) {
        // Assumes tilRegion wraps an EditText; getEditText returns null otherwise.
        regionLayout.getEditText().setText(region);
    }

    @Override
    public void showResendButton() {
        resendButton.setVisibility(View.VISIBLE);
    }

    @Override
    public LauncherView getLauncherView() {
        // Returns the host only when it implements LauncherView, and null when it does not or when
        // detached. The presenter null-checks every use.
        return getContext() == null || !(getContext() instanceof LauncherView) ? null : (LauncherView) getContext();
    }

    @Override
    public void showOtpField() {
        otpLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPhoneError(final String error) {
        phoneLayout.setError(error);
    }

    @Override
    public void openRegionPicker() {
        // Uses the child fragment manager, so the picker belongs to this fragment.
        CountryStateFragment.showDialCodes(getChildFragmentManager());
    }

    @Override
    public void showRegionError(final String error) {
        regionLayout.setError(error);
    }

    @Override
    public void hideResendButton() {
        resendButton.setVisibility(View.GONE);
    }

    @Override
    public void clearOtp() {
        otpLayout.getEditText().setText("");
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so setOtpStage in start can hide the bound views.
        presenter.start();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Forwards the result to the Facebook callback manager before the default handling.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without a context there is nothing to unregister from. Unregistering here pairs with
        // registering in onResume, so the receiver is never registered twice.
        if (getContext() == null){
            return;
        }
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getContext() == null){
            return;
        }
        // The action comes from the presenter, so the filter and the presenter's own check in
        // onDialCodeSelected use the same string.
        IntentFilter filter = new IntentFilter(presenter.getDialCodeEvent());
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FacebookLogin login = new FacebookLogin(view.getContext(), this, callbackManager);
        // The presenter constructor calls getLauncherView, so the fragment must already be
        // attached here.
        presenter = new LoginPresenterImpl(this, new LoginModelImpl(view.getContext()), login);
        regionLayout = view.findViewById(R.id.tilRegion);
        phoneLayout = view.findViewById(R.id.tilPhoneNumber);
        otpLayout = view.findViewById(R.id.tilOTP);
        resendButton = view.findViewById(R.id.btResend);
        view.findViewById(R.id.btLogin).setOnClickListener(v -> presenter.onLoginClick());
        view.findViewById(R.id.btFacebookLogin).setOnClickListener(v -> presenter.onFacebookLoginClick());
        view.findViewById(R.id.btSignUp).setOnClickListener(v -> presenter.onSignUpClick());
        view.findViewById(R.id.btRegion).setOnClickListener(v -> presenter.onRegionClick());
        resendButton.setOnClickListener(v -> presenter.onResendOtp());
        // Every edit updates the presenter's stored phone or OTP and clears that field's error.
        phoneLayout.getEditText().addTextChangedListener(new TextChangeWatcher(presenter::onPhoneChanged));
        otpLayout.getEditText().addTextChangedListener(new TextChangeWatcher(presenter::onOtpChanged));
    }

    @Override
    public void showOtpError(final String error) {
        otpLayout.setError(error);
    }

    @Override
    public void clearPhoneError() {
        phoneLayout.setError(null);
    }

    @Override
    public void clearRegionError() {
        regionLayout.setError(null);
    }

    @Override
    public void clearOtpError() {
        otpLayout.setError(null);
    }
}
