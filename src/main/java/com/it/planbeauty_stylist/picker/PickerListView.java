/*
 * What the list adapter asks of the presenter: row count, row binding, clicks, filtering and
 * replacing the visible items.
 */
package com.it.planbeauty_stylist.picker;

import com.it.planbeauty_stylist.base.mvp.ActionCallback;

import java.util.List;

public interface PickerListView extends ActionCallback {
    int getItemCount();

    List filter(CharSequence text);

    void bindItem(PickerItemView view, int position);

    void setItems(List data);

    void onItemClicked(PickerItemView view, int position);
}
