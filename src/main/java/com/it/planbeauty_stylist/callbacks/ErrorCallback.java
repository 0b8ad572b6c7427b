package com.it.planbeauty_stylist.callbacks;

/**
 * Callback that should be invoked when error has occurred
 */
@FunctionalInterface
public interface ErrorCallback {
    /**
     * Reports a fetching error
     *
     * @param noInternetError    fetching failed due to no internet connection
     * @param showWithSnackbar   Show error using Snackbar
     * @param showWithDialog     Show error using dialog
     * @param errorMsg           Error message to be shown to the user
     */
    void onError(boolean noInternetError, boolean showWithSnackbar, boolean showWithDialog, String errorMsg);
}
