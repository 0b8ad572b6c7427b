/*
 * A presenter that can also close its picker screen.
 */
package com.it.planbeauty_stylist.picker;

import com.it.planbeauty_stylist.base.mvp.Presenter;

public interface PickerNavigator extends Presenter {
    void close();
}
