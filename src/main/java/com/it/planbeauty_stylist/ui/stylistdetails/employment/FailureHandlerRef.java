/*
 * Bound four-argument function reference that forwards an error's three flags and message to the
 * EmploymentHistoryPresenterImpl it was built with, by calling that presenter's handleResult.
 * FailureCallbackAdapter wraps it as the onFailure of both load and save.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.employment;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

// Bound reference to the presenter's handleFailure
final class FailureHandlerRef extends FunctionReference implements Function4 {
    FailureHandlerRef(EmploymentHistoryPresenterImpl presenter) {
        super(4, presenter);
    }

    @Override
    public Object invoke(Object autoHide, Object removeVisible, Object validateSession, Object msg) {
        // Unboxes in the order FailureCallbackAdapter boxed them; a null or non-Boolean flag would
        // throw here.
        invoke(((Boolean) autoHide).booleanValue(), ((Boolean) removeVisible).booleanValue(),
                ((Boolean) validateSession).booleanValue(), (String) msg);
        return Unit.INSTANCE;
    }

    public final void invoke(boolean autoHide, boolean removeVisible, boolean validateSession, String msg) {
        ((EmploymentHistoryPresenterImpl) this.receiver).handleResult(autoHide, removeVisible, validateSession, msg);
    }

    /**
     * Name, owner and signature only describe the reference to Kotlin reflection; the typed invoke
     * calls handleResult directly.
     */
    @Override
    public final String getName() {
        return "handleFailure";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(EmploymentHistoryPresenterImpl.class);
    }

    @Override
    public final String getSignature() {
        return "handleFailure(ZZZLjava/lang/String;)V";
    }
}
