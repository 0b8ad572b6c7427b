/*
 * Shows a dialog where the user rates an appointment and writes a review, wiring its views to a
 * ReviewPresenter backed by a ReviewSubmitter for the appointment id passed to open. The presenter
 * is built in onViewCreated and started in onActivityCreated, which the fragment lifecycle calls
 * afterwards, so start finds it set. Submit and back clicks go to the presenter, which reads
 * rating and text back through this view and calls the loading, toast and dismiss methods. The
 * back press, dismissView and the presenter's close and success paths all end in dismiss, which
 * notifies a DismissListener parent and hides the keyboard.
 */
package com.it.planbeauty_stylist.ui.dialog.review;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.fragment.app.FragmentManager;

import com.it.planbeauty_stylist.base.BaseDialogFragment;
import com.it.planbeauty_stylist.utils.AttributeUtils;
import com.it.planbeauty_stylist.utils.DeviceUtils;
import com.it.planbeauty_stylist.utils.ProgressDialogUtils;
import com.it.planbeauty_stylist.utils.StringUtils;
import com.planbeautyapp.stylist.R;

public class ReviewFragment extends BaseDialogFragment implements ReviewView {

    public static final String TAG = ReviewFragment.class.getSimpleName();

    private ReviewPresenterContract presenter;

    private RatingBar ratingBar;

    private EditText reviewInput;

    public static void open(String appointmentId, FragmentManager fm) {
        // Showing is skipped when a ReviewFragment is already registered under TAG, so repeated
        // calls do not stack two dialogs.
        if (!(fm.findFragmentByTag(TAG) instanceof ReviewFragment)) {
            ReviewFragment fragment = new ReviewFragment();
            Bundle args = new Bundle();
            // The id is read back in onViewCreated, normalized by StringUtils, and becomes the
            // appointment the submitter posts the review for.
            args.putString("appointment_id", appointmentId);
            fragment.setArguments(args);
            fragment.show(fm, TAG);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.review_user_fragment;
    }

    @Override
    protected void onDialogBackPressed() {
        dismiss();
    }

    @Override
    public void showReviewSubmitted(String message) {
        showToast(TAG, message);
    }

    @Override
    public void showEmptyReviewError() {
        showToastResource(TAG, R.string.error_empty_review);
    }

    @Override
    public float getRating() {
        return ratingBar.getRating();
    }

    @Override
    public void hideLoading() {
        ProgressDialogUtils.dismiss();
    }

    @Override
    public void showSuccessMessage(String message) {
        showToast(TAG, message);
    }

    @Override
    public void showLoading() {
        // The progress dialog needs a context, so loading is not shown when the fragment is no
        // longer attached.
        if (getContext() != null) {
            ProgressDialogUtils.show(getContext(), "", false);
        }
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
    public void dismiss() {
        // The parent is told before the dialog actually closes, and only when it implements
        // DismissListener.
        if (getParentFragment() instanceof DismissListener) {
            ((DismissListener) getParentFragment()).onDismiss();
        }
        // DeviceUtils.runForTag receives a task that focuses the review field and hides the
        // keyboard for it; reviewInput must already have been set in onViewCreated.
        DeviceUtils.runForTag(TAG, () -> {
            reviewInput.requestFocus();
            AttributeUtils.hideKeyboard(reviewInput.getContext(), reviewInput);
        });
        super.dismiss();
    }

    @Override
    public void hideKeyboard() {
        AttributeUtils.hideKeyboard(reviewInput.getContext(), reviewInput);
    }

    @Override
    public void dismissView() {
        dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.start();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Presenter and submitter are rebuilt each time the view is created; getArgsOrEmpty is
        // used so the id lookup also runs when no argument bundle was set.
        presenter = new ReviewPresenter(this, new ReviewSubmitter(
                view.getContext(), StringUtils.normalize(getArgsOrEmpty().getString("appointment_id"))));
        ratingBar = view.findViewById(R.id.ratingBar);
        reviewInput = view.findViewById(R.id.etReview);

        view.findViewById(R.id.btSubmit).setOnClickListener(v -> presenter.onSubmit());
        view.findViewById(R.id.ibtBack).setOnClickListener(v -> presenter.onClose());
    }

    @Override
    public String getReviewText() {
        return AttributeUtils.getText(reviewInput);
    }
}
