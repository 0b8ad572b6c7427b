/*
 * View contract: load the calendar for a query string and expose the host MainView.
 */
package com.it.planbeauty_stylist.ui.main.calendar;

import com.it.planbeauty_stylist.base.mvp.LoadingView;
import com.it.planbeauty_stylist.ui.main.MainView;

public interface CalendarView extends LoadingView {

    void showCalendarUrl(String params);

    MainView getHostActivity();
}
