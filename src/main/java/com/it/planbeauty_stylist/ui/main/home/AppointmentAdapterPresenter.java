/*
 * Callbacks an appointment list adapter uses: the row count, binding a row view by position, and
 * row clicks.
 */
package com.it.planbeauty_stylist.ui.main.home;

import com.it.planbeauty_stylist.base.mvp.ActionCallback;

public interface AppointmentAdapterPresenter extends ActionCallback {

    void onItemClick(AppointmentItemView view, int position);

    void bindItem(AppointmentItemView itemView, int position);

    int countItems();
}
