package com.it.planbeauty_stylist.ui.dialog.review;

import com.it.planbeauty_stylist.base.mvp.BasePresenter;

/**
 * Presenter for the review dialog.
 */
class ReviewPresenter extends BasePresenter<ReviewView, ReviewSubmitterContract> implements ReviewPresenterContract {

    ReviewPresenter(ReviewView view, ReviewSubmitterContract source) {
        super(view, source);
    }

    /**
     * view.showLoading runs both here and as the loading callback; the success path hides loading
     * and then closes the dialog.
     */
    private void submitReview() {
        view.showLoading();
        repository.submit(view::showLoading, view.getReviewText(), view.getRating(),
                message -> {
                    view.showReviewSubmitted(message);
                    view.hideLoading();
                    view.dismissView();
                }, this::handleResult);
    }

    @Override
    public void start() {
        view.hideLoading();
    }

    @Override
    public void onClose() {
        view.dismissView();
    }

    @Override
    public void onSubmit() {
        view.hideKeyboard();
        // Whitespace-only text counts as empty, and no request is sent.
        if (view.getReviewText().trim().isEmpty()) {
            view.showEmptyReviewError();
        } else {
            // Without a connection the repository's message is shown and nothing is submitted.
            if (repository.isNetworkUnavailable()) {
                view.showSuccessMessage(repository.getNetworkErrorMessage());
            } else {
                submitReview();
            }
        }
    }
}
