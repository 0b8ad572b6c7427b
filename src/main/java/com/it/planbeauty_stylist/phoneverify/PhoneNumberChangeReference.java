/*
 * Binds an UpdatePhonePresenter as a Kotlin one-argument function whose invoke forwards each
 * string to onPhoneNumberTextChange. The fragment hangs it, through SuccessCallbackAdapter and
 * TextChangeWatcher, on the phone number field.
 */
package com.it.planbeauty_stylist.phoneverify;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class PhoneNumberChangeReference extends FunctionReference implements Function1 {
    PhoneNumberChangeReference(UpdatePhonePresenter receiver) {
        super(1, receiver);
    }

    @Override
    public Object invoke(Object value) {
        invoke((String) value);
        return Unit.INSTANCE;
    }

    public final void invoke(String phoneNumber) {
        ((UpdatePhonePresenter) this.receiver).onPhoneNumberTextChange(phoneNumber);
    }

    @Override
    public final String getName() {
        return "onPhoneNumberTextChange";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        // Owner, name and signature together identify the target method to Kotlin reflection, so
        // they must stay in step with the call made in the typed invoke.
        return Reflection.getOrCreateKotlinClass(UpdatePhonePresenter.class);
    }

    @Override
    public final String getSignature() {
        return "onPhoneNumberTextChange(Ljava/lang/String;)V";
    }

}
