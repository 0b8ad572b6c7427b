/*
 * Binds an UpdatePhonePresenter as a Kotlin one-argument function, so each string given to invoke
 * reaches the presenter's onOTPTextChange. The fragment wraps it in SuccessCallbackAdapter and a
 * TextChangeWatcher on the OTP field.
 */
package com.it.planbeauty_stylist.phoneverify;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class OtpChangeReference extends FunctionReference implements Function1 {
    OtpChangeReference(UpdatePhonePresenter receiver) {
        super(1, receiver);
    }

    @Override
    public Object invoke(Object value) {
        // The untyped entry casts its argument to String, so a non-string throws
        // ClassCastException, and returns Unit as a Kotlin function must.
        invoke((String) value);
        return Unit.INSTANCE;
    }

    public final void invoke(String otp) {
        ((UpdatePhonePresenter) this.receiver).onOTPTextChange(otp);
    }

    @Override
    public final String getName() {
        return "onOTPTextChange";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(UpdatePhonePresenter.class);
    }

    @Override
    public final String getSignature() {
        return "onOTPTextChange(Ljava/lang/String;)V";
    }

}
