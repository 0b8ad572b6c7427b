/*
 * Lists what ReviewPresenter needs from the review dialog: rating and text input, feedback toasts,
 * keyboard hiding and closing.
 */
package com.it.planbeauty_stylist.ui.dialog.review;

import com.it.planbeauty_stylist.base.mvp.LoadingView;

/**
 * Contracts for this feature
 */
public interface ReviewView extends LoadingView {

    void showReviewSubmitted(String message);

    void showEmptyReviewError();

    float getRating();

    void hideKeyboard();

    void dismissView();

    String getReviewText();
}
