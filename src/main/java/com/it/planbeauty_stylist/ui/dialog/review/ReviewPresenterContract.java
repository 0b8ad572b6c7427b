package com.it.planbeauty_stylist.ui.dialog.review;

import com.it.planbeauty_stylist.base.mvp.Presenter;

/**
 * Contract for the presenter in this feature.
 */
public interface ReviewPresenterContract extends Presenter {
    /**
     * Closes the dialog without submitting.
     */
    void onClose();

    /**
     * Validates input and then either submits or reports a reason not to.
     */
    void onSubmit();
}
