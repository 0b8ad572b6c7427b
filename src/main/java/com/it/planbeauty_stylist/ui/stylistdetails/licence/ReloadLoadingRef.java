/*
 * Bound function reference that calls showLoading() on the LicenceView it was built with. submit()
 * wraps it in CompletionCallbackAdapter as the onStart hook of saveLicenceDetails.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.licence;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class ReloadLoadingRef extends FunctionReference implements Function0 {
    ReloadLoadingRef(LicenceView licenceView) {
        super(0, licenceView);
    }

    public final void invokeDisplayLoading() {
        ((LicenceView) this.receiver).showLoading();
    }

    @Override
    public Object invoke() {
        invokeDisplayLoading();
        // Function0 must return an object, so Unit.INSTANCE is returned for a call with no result.
        return Unit.INSTANCE;
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(LicenceView.class);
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
