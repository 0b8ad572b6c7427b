/*
 * Lets a four-argument Kotlin function serve as an ErrorCallback: each onError call hands its
 * three flags and message straight to the function and ignores what it returns.
 */
package com.it.planbeauty_stylist.phoneverify;

import com.it.planbeauty_stylist.callbacks.ErrorCallback;

import kotlin.jvm.functions.Function4;

final class ErrorCallbackAdapter implements ErrorCallback {
    private final Function4 callback;

    ErrorCallbackAdapter(Function4 invoke) {
        this.callback = invoke;
    }

    @Override
    public final void onError(boolean firstFlag, boolean secondFlag, boolean thirdFlag, String msg) {
        this.callback.invoke(firstFlag, secondFlag, thirdFlag, msg);
    }


}
