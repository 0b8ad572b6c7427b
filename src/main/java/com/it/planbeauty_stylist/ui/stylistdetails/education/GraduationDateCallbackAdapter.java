/*
 * Adapts a one-argument Kotlin function into a ResultCallback, so the date picker can hand its
 * year-month-day Triple to the presenter.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.education;

import com.it.planbeauty_stylist.callbacks.ResultCallback;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class GraduationDateCallbackAdapter implements ResultCallback {
   private final Function1 callback;
   GraduationDateCallbackAdapter(Function1 callback){
      this.callback = callback;
   }
   @Override
   public final void onResult(Object result) {
      Intrinsics.checkNotNullExpressionValue(callback.invoke(result), "invoke(...)");
   }
}
