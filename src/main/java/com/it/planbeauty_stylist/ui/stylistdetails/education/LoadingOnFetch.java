/*
 * Exposes the view's showLoading as a Kotlin no-argument function reference; the presenter wraps
 * it as the show-loading hook of fetchRecord.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.education;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class LoadingOnFetch extends FunctionReference implements Function0 {

   LoadingOnFetch(LanguageView view) {
      super(0, view);
   }

   @Override
   public Object invoke() {
      this.invokeShowLoading();
      return Unit.INSTANCE;
   }

   public final void invokeShowLoading() {
      ((LanguageView)this.receiver).showLoading();
   }

   /**
    * invoke never reads getName or getSignature; they are only reflection metadata and do not have
    * to match the method invoke calls.
    */
   @Override
   public final String getName() {
      return "displayLoading";
   }

   @Override
   public final KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(LanguageView.class);
   }

   @Override
   public final String getSignature() {
      return "displayLoading()V";
   }
}
