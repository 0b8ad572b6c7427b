/*
 * Model contract that hands the calendar query string to nextStep or reports failure through
 * errorCallback.
 */
package com.it.planbeauty_stylist.ui.main.calendar;

import com.it.planbeauty_stylist.base.mvp.AppHelper;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;

public interface CalendarModel extends AppHelper {

    void fetchParams(ResultCallback<String> nextStep, ErrorCallback errorCallback);

}
