/*
 * Lets a one-argument Kotlin function serve as an untyped ResultCallback; the fragment uses it to
 * route edited text to presenter handlers.
 */
package com.it.planbeauty_stylist.phoneverify;

import com.it.planbeauty_stylist.callbacks.ResultCallback;

import kotlin.jvm.functions.Function1;

final class SuccessCallbackAdapter implements ResultCallback {
    private final Function1 function;

    SuccessCallbackAdapter(Function1 invoke) {
        this.function = invoke;
    }

    @Override
    public final void onResult(Object value) {
        this.function.invoke(value);
    }

}
