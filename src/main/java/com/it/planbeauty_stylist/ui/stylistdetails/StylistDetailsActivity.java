/*
 * Runs a five-step stylist details form (account, profession, education, employment history,
 * documents), swapping each step's fragment into one container and pushing it on the back stack.
 * When a step saves, onSaveSuccess picks the next step from the type of the fragment now shown.
 * After the documents step it uploads everything through a lazily built StylistDetailsRepository,
 * then shows the server message in a dialog that leads to LauncherActivity. Back presses first ask
 * the current fragment whether it may leave. On the account step, a first press shows a snackbar
 * and a second press while it is still visible finishes the activity.
 */
package com.it.planbeauty_stylist.ui.stylistdetails;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.it.planbeauty_stylist.ViewIds;
import com.it.planbeauty_stylist.base.BaseActivity;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.ui.launcher.LauncherActivity;
import com.it.planbeauty_stylist.ui.stylistdetails.account.AccountInfoFragment;
import com.it.planbeauty_stylist.ui.stylistdetails.documents.DocumentsFragment;
import com.it.planbeauty_stylist.ui.stylistdetails.education.EducationInfoFragment;
import com.it.planbeauty_stylist.ui.stylistdetails.employment.EmploymentHistoryInfoFragment;
import com.it.planbeauty_stylist.ui.stylistdetails.licence.ProfessionInfoFragment;
import com.it.planbeauty_stylist.utils.AttributeUtils;
import com.it.planbeauty_stylist.utils.ProgressDialogUtils;
import com.planbeautyapp.stylist.R;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.reflect.KProperty;

public final class StylistDetailsActivity extends BaseActivity implements StylistDetailsView {
    /**
     * Metadata for the two lazy delegates: index 0 is repository, index 1 is sbBack. The getters
     * read these entries but do not use them.
     */
    static final KProperty[] delegatedProperties;
    public static final Companion Companion = new Companion(null);
    /**
     * Id of the FrameLayout that holds the current step; every transaction and every
     * current-fragment lookup uses it.
     */
    private final int containerId;
    /**
     * Cache from view id to view, created on first lookup by _$_findCachedViewById.
     */
    private HashMap _$_findViewCache;
    private final Lazy repository$delegate;
    private final Lazy sbBack$delegate;

    static {
        // Builds the property references in the same order as the getters' indexes, so the array
        // must keep repository first and sbBack second.
        KProperty[] properties = new KProperty[2];
        PropertyReference1Impl repositoryProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StylistDetailsActivity.class), "repository",
                "getRepository()Lcom/it/planbeauty_stylist/ui/stylistdetails/Repository;");
        Reflection.property1(repositoryProperty);
        properties[0] = repositoryProperty;
        PropertyReference1Impl sbBackProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StylistDetailsActivity.class), "sbBack",
                "getSbBack()Lcom/google/android/material/snackbar/Snackbar;");
        Reflection.property1(sbBackProperty);
        properties[1] = sbBackProperty;
        delegatedProperties = properties;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Opens the details screen and finishes the calling activity, so the caller does not stay
         * beneath it.
         */
        public final void start(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            activity.startActivity(new Intent(activity, StylistDetailsActivity.class));
            activity.finish();
        }

        /**
         * Extra constructor used to build the static Companion instance; the marker argument is
         * ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before any cached view lookup, because the cache would otherwise
        // store null for ids that are not yet inflated. The back button below goes through
        // onBackPressed, so it gets the same leave checks as the system back key.
        setContentView(R.layout.stylist_details_activity);
        ((ImageButton) _$_findCachedViewById(ViewIds.ibtBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                StylistDetailsActivity.this.onBackPressed();
            }
        });
        // A fresh start begins at the account step, the only step that clears the back stack before
        // it is added. After a rotation the restored steps and back stack stay as they were.
        if (bundle == null) {
            showAccountInfo();
        }
    }

    /**
     * Only sets the container id and registers two lazy initializers; neither the repository nor
     * the snackbar is built until first accessed.
     */
    public StylistDetailsActivity() {
        this.containerId = R.id.flStylistInfo;
        // Builds the repository with this activity as its Context. This first happens when the
        // documents step saves.
        final class RepositoryInitializer extends Lambda<StylistDetailsRepository>
                implements Function0<StylistDetailsRepository> {
            RepositoryInitializer() {
                super(0);
            }

            @Override
            public final StylistDetailsRepository invoke() {
                return new StylistDetailsRepository(StylistDetailsActivity.this);
            }
        }
        // LazyKt.lazy defaults to synchronized initialization, so the repository is created at
        // most once per activity.
        this.repository$delegate = LazyKt.lazy(new RepositoryInitializer());
        final class SnackbarInitializer extends Lambda<Snackbar> implements Function0<Snackbar> {
            SnackbarInitializer() {
                super(0);
            }

            @Override
            public final Snackbar invoke() {
                // The snackbar is built lazily because the layout does not exist until
                // setContentView has run in onCreate.
                return Snackbar.make((FrameLayout) StylistDetailsActivity.this._$_findCachedViewById(ViewIds.flStylistInfo),
                        R.string.msg_double_press_to_exit, Snackbar.LENGTH_SHORT);
            }
        }
        // The snackbar is reused between presses, which lets isShown tell a second back press from
        // a first one.
        this.sbBack$delegate = LazyKt.lazy(new SnackbarInitializer());
    }

    /**
     * Returns the lazily created repository; the property entry is read only to keep the delegate
     * pattern.
     */
    private final StylistDetailsRepository getRepository() {
        Lazy lazy = this.repository$delegate;
        KProperty property = delegatedProperties[0];
        return (StylistDetailsRepository) lazy.getValue();
    }

    private final Snackbar getSbBack() {
        Lazy lazy = this.sbBack$delegate;
        KProperty property = delegatedProperties[1];
        return (Snackbar) lazy.getValue();
    }

    /**
     * All three message methods show the same toast with the same tag, so callers cannot tell
     * severity apart on screen.
     */
    @Override
    public void showMessage(String str) {
        Intrinsics.checkNotNullParameter(str, "msg");
        showToast("StylistDetailsActivity", str);
    }

    @Override
    public void showErrorMessage(String str) {
        Intrinsics.checkNotNullParameter(str, "msg");
        showToast("StylistDetailsActivity", str);
    }

    @Override
    public void showSuccessMessage(String str) {
        Intrinsics.checkNotNullParameter(str, "msg");
        showToast("StylistDetailsActivity", str);
    }

    @Override
    public void showLoading() {
        // Shown when the upload starts and dismissed in both the success and the error callback.
        ProgressDialogUtils.show(this, getString(R.string.please_wait), false);
    }

    @Override
    public void hideLoading() {
        ProgressDialogUtils.dismiss();
    }

    /**
     * Called only on a fresh start. popBackStack is asynchronous and removes the top entry if
     * there is one, then the account fragment replaces the container and becomes the bottom
     * back-stack entry.
     */
    private final void showAccountInfo() {
        getSupportFragmentManager().popBackStack();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Order is enter, exit, popEnter, popExit: going forward slides the new step in from the
        // right, and popping reverses it.
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        transaction.replace(this.containerId, AccountInfoFragment.Companion.newInstance(), "AccountInfoFragment");
        // An unnamed entry means one back press undoes exactly this transaction and restores the
        // previous step.
        transaction.addToBackStack((String) null);
        transaction.commit();
    }

    /**
     * Writes the given text into the page title view at the top of the layout.
     */
    @Override
    public void setTitle(String str) {
        Intrinsics.checkNotNullParameter(str, "title");
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.tvPageTitle);
        Intrinsics.checkNotNullExpressionValue(textView, "tvPageTitle");
        textView.setText(str);
    }

    /**
     * Unlike onBackPressed, this path skips the fragments' canLeave and validity checks. The
     * account step still needs two presses within the snackbar's lifetime, and any other step pops
     * straight to the previous step.
     */
    @Override
    public void goBack() {
        ((FrameLayout) _$_findCachedViewById(ViewIds.flStylistInfo)).requestFocus();
        // Focus is moved to the container first so no input field keeps the keyboard open.
        AttributeUtils.hideKeyboard(this, (FrameLayout) _$_findCachedViewById(ViewIds.flStylistInfo));
        if (getSupportFragmentManager().findFragmentById(this.containerId) instanceof AccountInfoFragment) {
            Snackbar snackbar = getSbBack();
            Intrinsics.checkNotNullExpressionValue(snackbar, "sbBack");
            if (snackbar.isShown()) {
                finish();
            } else {
                getSbBack().show();
            }
        } else {
            callSuperOnBackPressed();
        }
    }

    /**
     * Leaves a step only when that step allows it. For example, with EducationInfoFragment shown
     * and isFormValid returning false, nothing happens; when it returns true, the back stack pops
     * to the profession step. On the account step, canLeave must be true before the two-press exit
     * logic runs.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(this.containerId);
        if (fragment instanceof AccountInfoFragment) {
            if (((AccountInfoFragment) fragment).canLeave()) {
                Snackbar snackbar = getSbBack();
                Intrinsics.checkNotNullExpressionValue(snackbar, "sbBack");
                if (snackbar.isShown()) {
                    finish();
                } else {
                    getSbBack().show();
                }
            }
        } else if (fragment instanceof ProfessionInfoFragment
                ? ((ProfessionInfoFragment) fragment).isInputValid()
                : fragment instanceof EducationInfoFragment
                ? ((EducationInfoFragment) fragment).isFormValid()
                : fragment instanceof EmploymentHistoryInfoFragment
                ? ((EmploymentHistoryInfoFragment) fragment).isHistoryValid()
                : !(fragment instanceof DocumentsFragment) || ((DocumentsFragment) fragment).canLeave()) {
            // Reached when the step's check passes, or when the container holds a fragment of none
            // of the listed types (including none at all), because the final branch is then true.
            callSuperOnBackPressed();
        }
    }

    /**
     * Advances the wizard: account leads to profession, then education, employment history, and
     * documents. Saving on the documents step starts the upload instead of pushing another step.
     * Any other fragment type does nothing.
     */
    @Override
    public void onSaveSuccess() {
        ((FrameLayout) _$_findCachedViewById(ViewIds.flStylistInfo)).requestFocus();
        AttributeUtils.hideKeyboard(this, (FrameLayout) _$_findCachedViewById(ViewIds.flStylistInfo));
        Fragment fragment = getSupportFragmentManager().findFragmentById(this.containerId);
        if (fragment instanceof AccountInfoFragment) {
            showProfessionInfo();
        } else if (fragment instanceof ProfessionInfoFragment) {
            showEducationInfo();
        } else if (fragment instanceof EducationInfoFragment) {
            showEmploymentHistory();
        } else if (fragment instanceof EmploymentHistoryInfoFragment) {
            showDocuments();
        } else if (fragment instanceof DocumentsFragment) {
            // The repository reads the saved details itself, so nothing from the fragments is
            // passed in here.
            StylistDetailsRepository repository = getRepository();
            // Wraps a reference to showLoading as a Function0. getName, getOwner and getSignature
            // only supply reflection metadata, and invoke returns Unit.
            final class DisplayLoadingReference extends FunctionReference implements Function0 {
                DisplayLoadingReference(StylistDetailsActivity activity) {
                    super(0, activity);
                }

                @Override
                public Object invoke() {
                    displayLoading();
                    return Unit.INSTANCE;
                }

                public final void displayLoading() {
                    ((StylistDetailsActivity) this.receiver).showLoading();
                }

                @Override
                public final String getName() {
                    return "displayLoading";
                }

                @Override
                public final KDeclarationContainer getOwner() {
                    return Reflection.getOrCreateKotlinClass(StylistDetailsActivity.class);
                }

                @Override
                public final String getSignature() {
                    return "displayLoading()V";
                }
            }
            // Wrapped in StartCallback below. The repository calls it only after its connectivity
            // check passes, so the progress dialog never appears for an upload that does not
            // start.
            DisplayLoadingReference displayLoadingReference = new DisplayLoadingReference(this);
            repository.uploadStylistDetails(new StartCallback(displayLoadingReference), new ResultCallback<String>() {
                @Override
                public final void onResult(String str) {
                    // The loading dialog is hidden before the result dialog is built, so the two
                    // are never on screen together.
                    StylistDetailsActivity.this.hideLoading();
                    AlertDialog.Builder builder = new AlertDialog.Builder(StylistDetailsActivity.this);
                    builder.setMessage(str);
                    builder.setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                            // Pressing OK leaves the form for the launcher screen.
                            LauncherActivity.start(StylistDetailsActivity.this);
                        }
                    });
                    builder.create().show();
                }
            }, new ErrorCallback() {
                @Override
                public final void onError(boolean z, boolean z2, boolean z3, String str) {
                    // The three flags are checked in order: the first flag shows a success
                    // message, else the third shows an error message, else a plain message unless
                    // the second flag is set. For example, (false, true, false) hides loading and
                    // shows nothing.
                    Intrinsics.checkNotNullParameter(str, "msg");
                    StylistDetailsActivity.this.hideLoading();
                    if (z) {
                        StylistDetailsActivity.this.showSuccessMessage(str);
                    } else if (z3) {
                        StylistDetailsActivity.this.showErrorMessage(str);
                    } else if (!z2) {
                        StylistDetailsActivity.this.showMessage(str);
                    }
                }
            });
        }
    }

    /**
     * This step and the three that follow push on top of the current step without popping, so back
     * returns through the earlier steps in order.
     */
    private final void showProfessionInfo() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        transaction.replace(this.containerId, ProfessionInfoFragment.Companion.newInstance(), "ProfessionInfoFragment");
        transaction.addToBackStack((String) null);
        transaction.commit();
    }

    private final void showEducationInfo() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        transaction.replace(this.containerId, EducationInfoFragment.Companion.newInstance(), "EducationInfoFragment");
        transaction.addToBackStack((String) null);
        transaction.commit();
    }

    private final void showEmploymentHistory() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        transaction.replace(this.containerId, EmploymentHistoryInfoFragment.Companion.newInstance(), "EmploymentHistoryInfoFragment");
        transaction.addToBackStack((String) null);
        transaction.commit();
    }

    private final void showDocuments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        transaction.replace(this.containerId, DocumentsFragment.Companion.newInstance(), "DocumentsFragment");
        transaction.addToBackStack((String) null);
        transaction.commit();
    }

    /**
     * Exposes the default back handling, which pops the top back-stack entry or finishes the
     * activity when the stack is empty.
     */
    public void callSuperOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Looks the id up in the cache and falls back to findViewById, storing the result. A null
     * result is stored too, but because a null cache hit is treated as a miss, findViewById runs
     * again next time.
     */
    public View _$_findCachedViewById(int i2) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i2));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i2);
        this._$_findViewCache.put(Integer.valueOf(i2), findViewById);
        return findViewById;
    }
}
