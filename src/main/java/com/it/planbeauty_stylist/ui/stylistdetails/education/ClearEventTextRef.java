/*
 * Exposes the view's clearAttendedEventText as a no-argument Kotlin function reference. That lets
 * RunnableCallbackAdapter pass it wherever a VoidCallback is expected, as the added-event hook for
 * events loaded from a record.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.education;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class ClearEventTextRef extends FunctionReference implements Function0 {

   ClearEventTextRef(LanguageView view) {
      super(0, view);
   }

   /**
    * Runs the clear and returns Unit, the non-null value RunnableCallbackAdapter checks for.
    */
   @Override
   public Object invoke() {
      this.invokeClearEventText();
      return Unit.INSTANCE;
   }

   public final void invokeClearEventText() {
      ((LanguageView)this.receiver).clearAttendedEventText();
   }

   /**
    * invoke never reads the name or signature; they are only reflection metadata for this
    * reference.
    */
   @Override
   public final String getName() {
      return "clearAttendedEventText";
   }

   @Override
   public final KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(LanguageView.class);
   }

   @Override
   public final String getSignature() {
      return "clearAttendedEventText()V";
   }
}
