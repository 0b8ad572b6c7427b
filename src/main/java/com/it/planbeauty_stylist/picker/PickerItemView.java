/*
 * One list row as the presenter sees it: a primary and a secondary line of text.
 */
package com.it.planbeauty_stylist.picker;

import com.it.planbeauty_stylist.base.mvp.DataCallback;

public interface PickerItemView extends DataCallback {
    void setPrimaryText(String text);

    void setSecondaryText(String text);
}
