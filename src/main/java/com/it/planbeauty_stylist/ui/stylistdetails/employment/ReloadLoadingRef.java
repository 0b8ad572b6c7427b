/*
 * Bound function reference that calls showLoading() on the EmploymentNavView it was built with.
 * submit() wraps it in CompletionCallbackAdapter as the onStart hook of saveEmploymentHistory.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.employment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class ReloadLoadingRef extends FunctionReference implements Function0 {
    ReloadLoadingRef(EmploymentNavView employmentNavView) {
        super(0, employmentNavView);
    }

    public final void invokeDisplayLoading() {
        ((EmploymentNavView) this.receiver).showLoading();
    }

    @Override
    public Object invoke() {
        invokeDisplayLoading();
        // Function0 must return an object, so Unit.INSTANCE is returned for a call with no result.
        return Unit.INSTANCE;
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(EmploymentNavView.class);
    }

    @Override
    public final String getSignature() {
        return "displayLoading()V";
    }

    @Override
    public final String getName() {
        return "displayLoading";
    }
}
