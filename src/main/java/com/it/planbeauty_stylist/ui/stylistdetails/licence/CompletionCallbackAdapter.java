/*
 * Wraps a Kotlin no-argument function as the app's VoidCallback. invoke() runs that function and
 * drops its return value, so LicenceDetailsPresenter can pass it as onStart.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.licence;

import com.it.planbeauty_stylist.callbacks.VoidCallback;

import kotlin.jvm.functions.Function0;

final class CompletionCallbackAdapter implements VoidCallback {
    private final Function0 action;

    CompletionCallbackAdapter(Function0 action) {
        this.action = action;
    }

    @Override
    public final void invoke() {
        this.action.invoke();
    }
}
