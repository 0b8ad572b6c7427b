/*
 * Presenter actions for the calendar screen's back and share buttons.
 */
package com.it.planbeauty_stylist.ui.main.calendar;

import com.it.planbeauty_stylist.base.mvp.Presenter;

public interface CalendarPresenterContract extends Presenter {
    void onBackClicked();

    void onShareClicked();
}
