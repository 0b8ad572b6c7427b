/*
 * One appointment row as the list logic sees it: text and image setters, toggling of the options
 * button, and a one-entry menu whose choice runs a callback.
 */
package com.it.planbeauty_stylist.ui.main.appointments2;

import com.it.planbeauty_stylist.base.mvp.DataCallback;
import com.it.planbeauty_stylist.callbacks.VoidCallback;

public interface AppointmentItemView extends DataCallback {
    void hideOptions();
    void showOptions();

    void showMenu(String label, VoidCallback onCancel);

    void setName(String name);
    void setAddress(String address);
    void setImage(String image);
    void setDateAndTime(String bookingId, String appDate, String appTime);
}
