/*
 * Lets a no-argument Kotlin function serve as a VoidCallback, such as the onStart hook of
 * PhoneNumberRepo, by calling it on each invoke.
 */
package com.it.planbeauty_stylist.phoneverify;

import com.it.planbeauty_stylist.callbacks.VoidCallback;

import kotlin.jvm.functions.Function0;

final class StartCallbackAdapter implements VoidCallback {
    private final Function0 callback;

    StartCallbackAdapter(Function0 invoke) {
        this.callback = invoke;
    }

    @Override
    public final void invoke() {
        this.callback.invoke();
    }
}
