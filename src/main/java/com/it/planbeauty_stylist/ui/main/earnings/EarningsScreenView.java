/*
 * Callbacks the earnings presenter uses to drive its screen: summary card visibility, chart setup
 * and data, the date range text, status messages and access to the navigator.
 */
package com.it.planbeauty_stylist.ui.main.earnings;

import com.it.planbeauty_stylist.base.mvp.LoadingView;
import com.it.planbeauty_stylist.model.profile.AmountAccumulator;
import com.it.planbeauty_stylist.ui.main.MainView;

import java.util.HashMap;

public interface EarningsScreenView extends LoadingView {

    void showSummaryCard();

    void hideSummaryCard();

    void setupChart();

    void setDateRangeText(String dateRangeText);

    MainView getNavigator();

    void showEarnings(int chartAnimationDuration, HashMap<Integer, AmountAccumulator> dailyAmounts);

    void showStatusMessage(String message);

}
