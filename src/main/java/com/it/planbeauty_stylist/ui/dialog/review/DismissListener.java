package com.it.planbeauty_stylist.ui.dialog.review;

/**
 * Listener for dismiss events.
 */
public interface DismissListener {
    /**
     * Called when the review dialog is dismissed.
     */
    void onDismiss();
}
