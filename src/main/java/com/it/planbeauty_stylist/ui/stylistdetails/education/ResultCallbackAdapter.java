/*
 * Adapts a one-argument Kotlin function into a ResultCallback. The result is handed over
 * unchanged, and the function's return value is dropped after a null check.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.education;

import com.it.planbeauty_stylist.callbacks.ResultCallback;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class ResultCallbackAdapter implements ResultCallback {
   private final Function1 callback;
   ResultCallbackAdapter(Function1 callback){
      this.callback = callback;
   }
   @Override
   public final void onResult(Object result) {
      Intrinsics.checkNotNullExpressionValue(callback.invoke(result), "invoke(...)");
   }
}
