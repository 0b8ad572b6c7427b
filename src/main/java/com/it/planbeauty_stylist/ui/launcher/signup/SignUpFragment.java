/*
 * Sign-up screen that forwards every click and text edit to a SignUpPresenter and carries out the
 * presenter's display calls on five TextInputLayouts and a resend button. The presenter is built
 * in onViewCreated, together with its SignUpModel and a FacebookLogin that shares this fragment's
 * CallbackManager. onActivityCreated runs after that and calls presenter.start. Country picks
 * arrive as local broadcasts; the receiver is registered in onResume for the presenter's result
 * key and removed in onPause, so picks are handled only while it is registered. Activity results
 * go to the CallbackManager so the Facebook login flow can complete.
 */
package com.it.planbeauty_stylist.ui.launcher.signup;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.CallbackManager;
import com.google.android.material.textfield.TextInputLayout;
import com.it.planbeauty_stylist.picker.CountryStateFragment;
import com.it.planbeauty_stylist.core.TextChangeWatcher;
import com.it.planbeauty_stylist.auth.FacebookLogin;
import com.it.planbeauty_stylist.base.BaseFragment;
import com.it.planbeauty_stylist.ui.launcher.LauncherView;
import com.it.planbeauty_stylist.utils.AttributeUtils;
import com.it.planbeauty_stylist.utils.ProgressDialogUtils;
import com.planbeautyapp.stylist.R;

public class SignUpFragment extends BaseFragment implements SignUpViewContract {

    /**
     * Tag passed to showToast by the message methods.
     */
    public static final String TAG = SignUpFragment.class.getSimpleName();

    private SignUpPresenterContract presenter;
    private TextInputLayout nameLayout, emailLayout, phoneLayout,
        regionLayout, otpLayout;
    private Button resendButton;

    /**
     * Ignores intents with no action or no extras, then hands the presenter the action plus a
     * method reference that looks up a Serializable extra by key, so the presenter decides which
     * key to read.
     */
    private final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((intent != null) &&
                    (intent.getAction() != null) &&
                    (intent.getExtras() != null)) {
                presenter.onCountryResult(intent.getAction(), intent.getExtras()::getSerializable);
            }
        }
    };
    /**
     * Created with the fragment and shared with FacebookLogin, so results that reach
     * onActivityResult get to the Facebook login callbacks.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    public static Fragment newInstance() {
        return new SignUpFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.signup_fragment;
    }

    @Override
    public void clearNameError() {
        nameLayout.setError(null);
    }

    @Override
    public void showOtpField() {
        otpLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearEmailError() {
        emailLayout.setError(null);
    }

    @Override
    public void setEmailError(String error) {
        emailLayout.setError(error);
    }

    @Override
    public void hideLoading() {
        ProgressDialogUtils.dismiss();
    }

    @Override
    public void showPhoneError(String error) {
        phoneLayout.setError(error);
    }

    @Override
    public void showMessageDialog(String message) {
        // Shows nothing when the fragment is detached, because the dialog builder needs a context.
        if (getContext() == null) {
            return;
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setMessage(message);
        // The OK button only dismisses; no follow-up action is tied to the dialog.
        alertDialogBuilder.setPositiveButton(R.string.label_ok, (dialog, which) -> dialog.dismiss());
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void showSuccessMessage(String message) {
        showToast(TAG, message);
    }

    @Override
    public void openRegionPicker() {
        CountryStateFragment.showDialCodes(getChildFragmentManager());
    }

    @Override
    public void setRegionError(String error) {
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
    public void showLoading() {
        // The dialog is tied to the host activity; hideLoading closes it through
        // ProgressDialogUtils.dismiss.
        ProgressDialogUtils.show(getActivity(), "please wait...", false);
    }

    @Override
    public void showErrorMessage(String error) {
        showToast(TAG, error);
    }

    @Override
    public void showMessage(String message) {
        showToast(TAG, message);
    }

    @Override
    public void hideOtpField() {
        otpLayout.setVisibility(View.GONE);
    }

    @Override
    public void setRegionText(String text) {
        AttributeUtils.setText(regionLayout, text);
    }

    @Override
    public void showResendButton() {
        resendButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOtpError(String error) {
        otpLayout.setError(error);
    }

    @Override
    public void clearPhoneError() {
        phoneLayout.setError(null);
    }

    @Override
    public void setEmailText(String text) {
        AttributeUtils.setText(emailLayout, text);
    }

    @Override
    public void clearRegionError() {
        regionLayout.setError(null);
    }

    @Override
    public void clearOtpError() {
        otpLayout.setError(null);
    }

    @Override
    public LauncherView getNavigator() {
        // Returns the host only when the context implements LauncherView, otherwise null; the
        // presenter reads this once in its constructor and checks it for null before each
        // navigation.
        if ((getContext() != null)
                && (getContext() instanceof LauncherView)) {
            return ((LauncherView) getContext());
        }
        return null;
    }

    @Override
    public void setNameError(String error) {
        nameLayout.setError(error);
    }

    @Override
    public void setNameText(String text) {
        AttributeUtils.setText(nameLayout, text);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on onViewCreated having already created the presenter; start hides any loader and
        // puts the form in its non-OTP state.
        presenter.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first so the Facebook SDK can finish a login that onFacebookClick started.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is registered at most once per
        // resume cycle.
        LocalBroadcastManager.getInstance(getContext())
                .unregisterReceiver(resultReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The filter matches only the presenter's country result action, which onCountryResult
        // checks a second time.
        IntentFilter intentFilter = new IntentFilter(presenter.getCountryResultKey());
        LocalBroadcastManager.getInstance(getContext())
            .registerReceiver(resultReceiver, intentFilter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before the listeners below are attached, since each one
        // forwards straight to it.
        presenter = new SignUpPresenter(this,
                new SignUpModel(view.getContext()),
                new FacebookLogin(view.getContext(),
                        this, callbackManager));
        nameLayout = view.findViewById(R.id.tilUserName);
        emailLayout = view.findViewById(R.id.tilEmailAddress);
        phoneLayout = view.findViewById(R.id.tilPhoneNumber);
        regionLayout = view.findViewById(R.id.tilRegion);
        otpLayout = view.findViewById(R.id.tilOTP);
        resendButton = view.findViewById(R.id.btResend);
        TextView privacyPolicyTnCText = view.findViewById(R.id.tvPrivacyPolicyAndTnC);
        // Html.fromHtml with a mode flag exists from Android N on; older versions use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            privacyPolicyTnCText.setText(Html.fromHtml(getString(R.string.linked_label_privacy_and_terms), Html.FROM_HTML_MODE_LEGACY));
        } else {
            privacyPolicyTnCText.setText(Html.fromHtml(getString(R.string.linked_label_privacy_and_terms)));
        }
        // LinkMovementMethod makes the links in the rendered HTML respond to taps.
        privacyPolicyTnCText.setMovementMethod(LinkMovementMethod.getInstance());
        // Listen
        view.findViewById(R.id.ibtBack).setOnClickListener(clicked -> presenter.onBackClick());
        view.findViewById(R.id.btLogin).setOnClickListener(clicked -> presenter.onLoginClick());
        view.findViewById(R.id.btRegion).setOnClickListener(clicked -> presenter.onRegionClick());
        view.findViewById(R.id.btFacebookSignUp).setOnClickListener(clicked -> presenter.onFacebookClick());
        view.findViewById(R.id.btSignUp).setOnClickListener(clicked -> presenter.onSignUpClick());
        resendButton.setOnClickListener(clicked -> presenter.onResendOtp());
        // Each watcher passes the changed text to the presenter, which stores it and clears that
        // field's error.
        nameLayout.getEditText().addTextChangedListener(new TextChangeWatcher(presenter::onNameChanged));
        emailLayout.getEditText().addTextChangedListener(new TextChangeWatcher(presenter::onEmailChanged));
        phoneLayout.getEditText().addTextChangedListener(new TextChangeWatcher(presenter::onPhoneChanged));
        otpLayout.getEditText().addTextChangedListener(new TextChangeWatcher(presenter::onOtpChanged));
    }
}
