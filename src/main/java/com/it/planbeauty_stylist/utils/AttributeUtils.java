package com.it.planbeauty_stylist.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.AttrRes;

import com.google.android.material.textfield.TextInputLayout;

/**
 * AttributeUtils holds small helpers for views: their text, the soft keyboard, read-only fields and
 * resources chosen by the theme.
 */

public final class AttributeUtils {

    /**
     * Hides the soft keyboard shown for the window {@code view} belongs to.
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Only the window token is needed. A view that is not attached gives a null token, and
            // then nothing is hidden.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns the text of {@code editText} as it is, untrimmed.
     */
    public static String getText(EditText editText) {
        return editText.getText().toString();
    }

    /**
     * Puts {@code text} into the input field of {@code layout}.
     */
    public static void setText(TextInputLayout layout, String text) {
        EditText editText = layout.getEditText();
        if (editText != null) {
            editText.setText(text);
        }
    }

    /**
     * Stops typing into the given fields; they still take clicks, so a picker can fill them.
     */
    public static void makeReadOnly(EditText... fields) {
        for (EditText field : fields) {
            // Dropping focus keeps the keyboard from opening. The null key listener also blocks
            // hardware keys.
            field.setFocusable(false);
            field.setCursorVisible(false);
            field.setKeyListener(null);
        }
    }

    /**
     * Resolves the theme attribute {@code attrId} in the theme of {@code view} to the resource id
     * it points at (0 when the theme does not set it).
     */
    public static int getResourceId(View view, @AttrRes int attrId) {
        TypedValue value = new TypedValue();
        // Passing true follows references, so resourceId is the final resource. A plain value such
        // as a color literal leaves it 0.
        view.getContext().getTheme().resolveAttribute(attrId, value, true);
        return value.resourceId;
    }
}
