/*
 * Calls the given callback after any text change that leaves a newline in the field, so pressing
 * Enter acts as a submit action.
 */
package com.it.planbeauty_stylist.core;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;

import com.it.planbeauty_stylist.callbacks.VoidCallback;

public final class EnterKeyTextWatcher implements TextWatcher {

    private final VoidCallback listener;

    public EnterKeyTextWatcher(@NonNull VoidCallback onEnterClick) {
        listener = onEnterClick;

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The newline is not removed, so each later edit fires the callback again while it
        // remains.
        if (s.toString().contains("\n")) {
            listener.invoke();
        }

    }

}
