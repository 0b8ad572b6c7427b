/*
 * Dialog screen for changing the phone number with an OTP check, acting as the passive view for a
 * presenter. onViewCreated builds the repository and the presenter, then wires the text fields and
 * buttons so every edit and click is forwarded to the presenter; onActivityCreated then starts it.
 * While the dialog is resumed, a local broadcast receiver for the presenter's action passes
 * incoming intents back to the presenter. The UpdatePhoneView methods let the presenter toggle the
 * OTP field and the resend button, show toasts, and broadcast the chosen number and country. Views
 * are looked up through a cache that is emptied when the view is destroyed.
 */
package com.it.planbeauty_stylist.phoneverify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.it.planbeauty_stylist.ViewIds;
import com.it.planbeauty_stylist.core.TextChangeWatcher;
import com.it.planbeauty_stylist.base.BaseDialogFragment;
import com.it.planbeauty_stylist.callbacks.Converter;
import com.it.planbeauty_stylist.model.profile.CountryListResponse.CountryInfo;
import com.it.planbeauty_stylist.picker.CountryStateFragment;
import com.it.planbeauty_stylist.utils.ProgressDialogUtils;
import com.planbeautyapp.stylist.R;

import java.io.Serializable;
import java.util.HashMap;

public final class UpdatePhoneFragment extends BaseDialogFragment implements UpdatePhoneView {
    /**
     * Singleton holder for the show factory, reachable from Java as UpdatePhoneFragment.Companion.
     */
    public static final Companion Companion = new Companion();

    /**
     * The receiver is registered in onResume and unregistered in onPause, so broadcasts reach the
     * presenter only while the dialog is resumed.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, final Intent intent) {
            // Intents without an action or without extras are dropped before the presenter sees
            // them.
            if (intent == null || intent.getAction() == null || intent.getExtras() == null)
                return;
            if (presenter != null) {
                String str = intent.getAction();
                if (str == null) {
                    throw new NullPointerException();
                }
                // Extras are not copied up front. The presenter instead gets a Converter that
                // reads a Serializable extra by key on demand, which yields null for a key the
                // Bundle lacks.
                presenter.onActionReceived(str, new Converter<Serializable, String>() {
                    @Override
                    public Serializable convert(String key) {
                        Bundle extras = intent.getExtras();
                        if (extras == null) {
                            throw new NullPointerException();
                        }
                        return extras.getSerializable(key);
                    }
                });
            }
        }
    };
    /**
     * Created in onViewCreated and null before that, which is why the listeners and lifecycle
     * hooks check it.
     */
    private UpdatePhonePresenter presenter;
    /**
     * Maps view ids to views found under getView(). It is emptied in onDestroyView so that a
     * recreated layout is not served stale views.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutResId() {
        return R.layout.update_phone_fragment;
    }

    /**
     * Looks up a view by id, caching the result (also a missing one) until the view is destroyed
     */
    public View findCachedView(int i) {
        if (this.viewCache == null)
            this.viewCache = new HashMap();
        View cachedView = (View) this.viewCache.get(Integer.valueOf(i));
        // A null stored for a missing id reads the same as a miss, so such ids are searched again
        // on each call rather than served from the cache.
        if (cachedView == null) {
            View rootView = getView();
            // Before the layout is inflated, or after it is destroyed, there is no root view, so
            // callers get null and nothing is cached.
            if (rootView == null)
                return null;
            cachedView = rootView.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), cachedView);
        }
        return cachedView;
    }

    @Override
    protected void onDialogBackPressed() {
        // Back from the dialog itself goes to the presenter, the same as the back button in the
        // layout.
        if (presenter != null)
            presenter.onBackClicked();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The presenter is started here, after onViewCreated has created it and wired the
        // listeners.
        if (presenter != null)
            presenter.start();
    }

    @Override
    public void hideLoading() {
        ProgressDialogUtils.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onPause() {
        super.onPause();
        Context localContext = getContext();
        if (localContext != null) {
            // This mirrors the registration in onResume; if getContext() is null, a
            // NullPointerException is thrown instead.
            LocalBroadcastManager.getInstance(localContext).unregisterReceiver(this.receiver);
            return;
        }

        throw new NullPointerException();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The filter matches only the presenter's action; the presenter already exists because
        // onViewCreated runs before onResume.
        IntentFilter filter = new IntentFilter(presenter != null ? presenter.getBroadcastAction() : null);

        Context context = getContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).registerReceiver(this.receiver, filter);
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Context localContext = view.getContext();

        // Each view creation builds a new repository and presenter, so presenter state does not
        // outlive the view.
        PhoneNumberRepoImpl localRepo = new PhoneNumberRepoImpl(localContext);
        this.presenter = new PhoneVerificationPresenter(this, localRepo);

        TextInputLayout phoneNumberLayout = (TextInputLayout) findCachedView(ViewIds.tilPhoneNumber);
        EditText phoneNumberEditText = phoneNumberLayout.getEditText();

        if (phoneNumberEditText != null) {
            UpdatePhonePresenter currentPresenter = this.presenter;
            if (currentPresenter == null) {
                throw new NullPointerException();
            }
            // Edits in the phone field reach the presenter through TextChangeWatcher, then
            // SuccessCallbackAdapter, then PhoneNumberChangeReference, which calls
            // onPhoneNumberTextChange.
            PhoneNumberChangeReference localPhoneNumberChangeReference = new PhoneNumberChangeReference(currentPresenter);
            SuccessCallbackAdapter localSuccessCallbackAdapter = new SuccessCallbackAdapter(localPhoneNumberChangeReference);
            phoneNumberEditText.addTextChangedListener(new TextChangeWatcher(localSuccessCallbackAdapter));
        }

        TextInputLayout otpLayout = (TextInputLayout) findCachedView(ViewIds.tilOTP);
        EditText otpEditText = otpLayout.getEditText();

        if (otpEditText != null) {
            UpdatePhonePresenter currentPresenter = this.presenter;
            if (currentPresenter == null) {
                throw new NullPointerException();
            }

            // The OTP field uses the same chain, ending in onOTPTextChange.
            OtpChangeReference localOtpChangeReference = new OtpChangeReference(currentPresenter);
            SuccessCallbackAdapter localSuccessCallbackAdapter = new SuccessCallbackAdapter(localOtpChangeReference);
            otpEditText.addTextChangedListener(new TextChangeWatcher(localSuccessCallbackAdapter));
        }

        // Each button delegates to the presenter and does nothing while the presenter is null.
        Button regionButton = (Button) findCachedView(ViewIds.btRegion);
        regionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (presenter != null)
                    presenter.onRegionClicked();
            }
        });

        MaterialButton resendButton = (MaterialButton) findCachedView(ViewIds.btResend);
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (presenter != null)
                    presenter.onResendClicked();
            }
        });

        MaterialButton submitButton = (MaterialButton) findCachedView(ViewIds.btSubmit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (presenter != null)
                    presenter.onSubmitClicked();
            }
        });

        ImageButton backButton = (ImageButton) findCachedView(ViewIds.ibtBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (presenter != null)
                    presenter.onBackClicked();
            }
        });

    }

    @Override
    public void clearOtpInput() {
        // Clearing the text also passes through the OTP watcher, so the presenter receives an
        // empty OTP.
        TextInputLayout otpLayout = (TextInputLayout) findCachedView(ViewIds.tilOTP);

        EditText otpEditText = otpLayout.getEditText();
        if (otpEditText != null)
            otpEditText.setText("");
    }

    @Override
    public void hideOtpInput() {
        // GONE rather than INVISIBLE, so the field takes no space in the layout.
        LinearLayout localTextInputLayout = (TextInputLayout) findCachedView(ViewIds.tilOTP);
        localTextInputLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideResendButton() {
        Button localMaterialButton = (MaterialButton) findCachedView(ViewIds.btResend);
        localMaterialButton.setVisibility(View.GONE);
    }

    @Override
    public void showServerMessage(String msg) {
        // Every kind of message is shown the same way, as a toast tagged with this class's name.
        showToast("UpdatePhoneFragment", msg);
    }

    @Override
    public void showRegionError(String msg) {
        showToast("UpdatePhoneFragment", msg);
    }

    @Override
    public void showPhoneError(String msg) {
        showToast("UpdatePhoneFragment", msg);
    }

    @Override
    public void sendCountryBroadcast(String phoneNumber, String phoneNumberExtrasKey, CountryInfo country, String countryExtrasKey, String action) {
        Context localContext = getContext();
        if (localContext != null) {
            // A local broadcast carries the number and the country under keys chosen by the
            // presenter; nothing is sent when the fragment has no context.
            Intent localIntent = new Intent(action);
            localIntent.putExtra(phoneNumberExtrasKey, phoneNumber);
            localIntent.putExtra(countryExtrasKey, country);
            LocalBroadcastManager.getInstance(localContext).sendBroadcast(localIntent);
        }
    }

    @Override
    public void showErrorMessage(String msg) {
        showToast("UpdatePhoneFragment", msg);
    }

    @Override
    public void showLoading() {
        // The shared progress dialog shows the please-wait text, and hideLoading dismisses it
        // through the same helper.
        ProgressDialogUtils.show(getActivity(), getString(R.string.please_wait), false);
    }

    @Override
    public void showMessage(String msg) {
        showToast("UpdatePhoneFragment", msg);
    }

    @Override
    public void showOtpInput() {
        LinearLayout localTextInputLayout = (TextInputLayout) findCachedView(ViewIds.tilOTP);
        localTextInputLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRegionPicker() {
        // The child fragment manager nests the picker inside this dialog.
        CountryStateFragment.showDialCodes(getChildFragmentManager());
    }

    @Override
    public void showResendButton() {
        Button localMaterialButton = (MaterialButton) findCachedView(ViewIds.btResend);
        localMaterialButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSuccessMessage(String msg) {
        showToast("UpdatePhoneFragment", msg);
    }

    public void clearViewCache() {
        // Emptying the map rather than dropping it lets findCachedView reuse it after the view is
        // recreated.
        HashMap localViewCache = this.viewCache;
        if (localViewCache != null)
            localViewCache.clear();
    }

    @Override
    public void setRegion(String region) {
        TextInputLayout localTextInputLayout = (TextInputLayout) findCachedView(ViewIds.tilRegion);
        EditText localEditText = localTextInputLayout.getEditText();
        if (localEditText != null)
            localEditText.setText(region);
    }

    /**
     * Static form of {@link Companion#show(FragmentManager)} for Kotlin callers.
     */
    public static void show(FragmentManager fragmentManager) {
        Companion.show(fragmentManager);
    }

    public static final class Companion {
        private Companion() {
        }

        public final void show(FragmentManager fragmentManager) {
            // Each call creates a new instance and shows it under the tag UpdatePhoneFragment.
            new UpdatePhoneFragment().show(fragmentManager, "UpdatePhoneFragment");
        }

    }
}
