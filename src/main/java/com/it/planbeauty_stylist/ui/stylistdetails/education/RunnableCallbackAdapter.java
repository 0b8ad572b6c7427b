/*
 * Adapts a no-argument Kotlin function into a VoidCallback. The presenter wraps each of its
 * function references in it, and the return value is only null-checked.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.education;

import com.it.planbeauty_stylist.callbacks.VoidCallback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

final class RunnableCallbackAdapter implements VoidCallback {
   private final Function0 callback;

   RunnableCallbackAdapter(Function0 callback){
      this.callback = callback;

   }
   @Override
   public final void invoke() {
      Intrinsics.checkNotNullExpressionValue(callback.invoke(), "invoke(...)");
   }
}
