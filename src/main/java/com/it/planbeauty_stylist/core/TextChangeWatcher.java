/*
 * Adapts Android's three-method TextWatcher to one ResultCallback, which receives the field's full
 * text after each change is applied.
 */
package com.it.planbeauty_stylist.core;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;

import com.it.planbeauty_stylist.callbacks.ResultCallback;

/**
 * Reports the whole text of the field to the callback after every change.
 */
public final class TextChangeWatcher implements TextWatcher {

    private final ResultCallback<String> listener;

    public TextChangeWatcher(@NonNull ResultCallback<String> onTextChanged) {
        listener = onTextChanged;
    }

    /**
     * Both earlier callbacks stay empty, so the listener only gets the finished text, never a
     * partial edit.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        listener.onResult(s.toString());
    }

}
