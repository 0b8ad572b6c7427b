/*
 * Row-level contract for the appointment list: the row count, filling a row view by position, and
 * row clicks.
 */
package com.it.planbeauty_stylist.ui.main.appointment2;

import com.it.planbeauty_stylist.base.mvp.ActionCallback;

public interface AppointmentItemPresenter extends ActionCallback {

    void bindItem(AppointmentItemView iView, int position);

    void onItemClicked(AppointmentItemView iView, int position);

    int getItemCount();

}
