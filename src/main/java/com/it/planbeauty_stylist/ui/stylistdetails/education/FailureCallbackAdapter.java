/*
 * Adapts a four-argument Kotlin function into an ErrorCallback, passing the three error flags and
 * the message through unchanged.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.education;

import com.it.planbeauty_stylist.callbacks.ErrorCallback;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

final class FailureCallbackAdapter implements ErrorCallback {
   private final Function4 callback;
   FailureCallbackAdapter(Function4 callback){
      this.callback = callback;
   }
   @Override
   public final void onError(boolean expired, boolean expStatus, boolean otherErr, String msg) {
      Intrinsics.checkNotNullParameter(msg, "msg");
      // The wrapped function's return value is only checked for null and then dropped.
      Intrinsics.checkNotNullExpressionValue(callback.invoke(expired, expStatus, otherErr, msg), "invoke(...)");
   }
}
