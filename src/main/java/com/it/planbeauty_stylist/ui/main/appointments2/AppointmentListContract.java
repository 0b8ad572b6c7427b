/*
 * Lets a row source supply the item count, fill a row by position, and react to row and options
 * clicks.
 */
package com.it.planbeauty_stylist.ui.main.appointments2;

import com.it.planbeauty_stylist.base.mvp.ActionCallback;

public interface AppointmentListContract extends ActionCallback {
    void onItemClick(AppointmentItemView item, int position);
    void bindItem(AppointmentItemView item, int position);
    void onOptionsClick(AppointmentItemView item, int position);
    int getCount();
}
