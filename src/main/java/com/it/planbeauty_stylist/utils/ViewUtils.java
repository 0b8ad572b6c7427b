package com.it.planbeauty_stylist.utils;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.AttrRes;

/**
 * View helpers used by the Kotlin screens; they hand over to {@link AttributeUtils}.
 */

public final class ViewUtils {

    /**
     * Returns the text untrimmed, as AttributeUtils.getText does.
     */
    public static String getText(EditText editText) {
        return AttributeUtils.getText(editText);
    }

    /**
     * Resolves the theme attribute {@code attrId} (for example a dialog theme) to its resource id.
     */
    public static int resolveThemeAttr(View view, @AttrRes int attrId) {
        // Returns 0 when the view's theme does not set the attribute.
        return AttributeUtils.getResourceId(view, attrId);
    }
}
