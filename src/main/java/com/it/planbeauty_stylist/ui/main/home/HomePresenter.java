package com.it.planbeauty_stylist.ui.main.home;

import com.it.planbeauty_stylist.base.mvp.Presenter;

/**
 * refreshAppointments reloads the list and the title.
 */
public interface HomePresenter extends Presenter {
    void refreshAppointments();
}
