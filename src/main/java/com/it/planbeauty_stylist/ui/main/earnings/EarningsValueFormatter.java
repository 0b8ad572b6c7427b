/*
 * Presenter that also supplies chart text: currency amounts for the bars and y axis, and day
 * labels for the x axis.
 */
package com.it.planbeauty_stylist.ui.main.earnings;

import com.it.planbeauty_stylist.base.mvp.Presenter;

public interface EarningsValueFormatter extends Presenter {

    String formatAxisAmount(float value);

    String formatDayLabel(float value);

    String formatBarAmount(float value);

}
