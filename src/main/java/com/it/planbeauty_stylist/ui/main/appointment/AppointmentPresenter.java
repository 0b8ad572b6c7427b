/*
 * Declares the user actions that the appointment screen forwards from its buttons.
 */
package com.it.planbeauty_stylist.ui.main.appointment;

import com.it.planbeauty_stylist.base.mvp.Presenter;

public interface AppointmentPresenter extends Presenter {
    void rejectJob();

    void acceptJob();

    void goBack();

    void shareJob();

    void callCustomer();
}
