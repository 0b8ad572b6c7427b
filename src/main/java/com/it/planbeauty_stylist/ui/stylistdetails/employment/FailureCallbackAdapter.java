/*
 * Adapts the app's ErrorCallback to a four-argument Kotlin function. onError boxes the three flags
 * as Boolean and passes them with msg in the same order, which FailureHandlerRef then unboxes.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.employment;

import com.it.planbeauty_stylist.callbacks.ErrorCallback;

import kotlin.jvm.functions.Function4;

final class FailureCallbackAdapter implements ErrorCallback {
    private final Function4 handler;

    FailureCallbackAdapter(Function4 handler) {
        this.handler = handler;
    }

    @Override
    public final void onError(boolean autoHide, boolean removeVisible, boolean validateSession, String msg) {
        this.handler.invoke(Boolean.valueOf(autoHide), Boolean.valueOf(removeVisible), Boolean.valueOf(validateSession), msg);
    }
}
