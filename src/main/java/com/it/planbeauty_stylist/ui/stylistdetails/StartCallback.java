/*
 * Adapts a Kotlin Function0 to VoidCallback. invoke runs the wrapped function, throws if it
 * returned null, and discards the result.
 */
package com.it.planbeauty_stylist.ui.stylistdetails;

import com.it.planbeauty_stylist.callbacks.VoidCallback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

final class StartCallback implements VoidCallback {
    private final Function0 callback;

    StartCallback(Function0 function) {
        this.callback = function;
    }

    @Override
    public final void invoke() {
        Intrinsics.checkNotNullExpressionValue(this.callback.invoke(), "invoke(...)");
    }
}
