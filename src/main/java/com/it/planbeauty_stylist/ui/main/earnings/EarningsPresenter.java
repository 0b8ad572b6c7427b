/*
 * Tracks the displayed Sunday-to-Saturday week and loads its earnings. start sets up the chart,
 * moves the shared calendar to the current week, shows the range and loads. The week buttons shift
 * the calendar by one week and reload. Each result replaces the currency symbol, the item list the
 * adapter reads, and the per-day amounts behind the chart. The week-moving methods build on the
 * calendar state that resetToCurrentWeek sets, so start must run before them.
 */
package com.it.planbeauty_stylist.ui.main.earnings;

import android.annotation.SuppressLint;

import com.it.planbeauty_stylist.base.mvp.BasePresenter;
import com.it.planbeauty_stylist.callbacks.Triple;
import com.it.planbeauty_stylist.model.profile.AmountAccumulator;
import com.it.planbeauty_stylist.model.profile.booking.AppointmentStatus;
import com.it.planbeauty_stylist.model.profile.earnings.EarningsResponse;
import com.it.planbeauty_stylist.ui.main.MainView;
import com.it.planbeauty_stylist.utils.CollectionUtils;
import com.it.planbeauty_stylist.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

class EarningsPresenter extends BasePresenter<EarningsScreenView, EarningsDataSource>
        implements EarningsValueFormatter, EarningsItemPresenter {

    @SuppressLint("UseSparseArrays")
    private final HashMap<Integer, AmountAccumulator> dailyAmounts = new HashMap<>();

    private final List<EarningsResponse.EarningItem> earningsList = new ArrayList<>();

    private final Calendar calendar = Calendar.getInstance();

    private long weekStart = System.currentTimeMillis();

    private long weekEnd = System.currentTimeMillis();

    /**
     * Empty until the first load, so amount labels carry no symbol before then.
     */
    private String currencySymbol = "";

    private MainView navigator;

    EarningsPresenter(EarningsScreenView view, EarningsDataSource repository) {
        super(view, repository);
        navigator = view.getNavigator();
    }

    private void onDataLoaded(Triple<String, List<EarningsResponse.EarningItem>, HashMap<Integer, AmountAccumulator>> result) {
        currencySymbol = result.first;
        CollectionUtils.replaceContents(earningsList, result.second);
        CollectionUtils.replaceContents(dailyAmounts, result.third);
        // 108 is the chart animation length in milliseconds.
        view.showEarnings(108, dailyAmounts);
        view.hideLoading();
        // The card is hidden only when the week has no items; start shows it before any data
        // arrives.
        if (earningsList.isEmpty()) view.hideSummaryCard();
        else view.showSummaryCard();
    }

    // A week runs from Sunday to Saturday
    private void resetToCurrentWeek() {
        // The time of day stays the current time rather than midnight.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setTimeInMillis(System.currentTimeMillis());
        // With Sunday as the first day, setting DAY_OF_WEEK stays within this week. On a
        // Wednesday, SUNDAY moves back three days and SATURDAY moves forward three.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        weekStart = calendar.getTimeInMillis();
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        weekEnd = calendar.getTimeInMillis();
    }

    private void moveToNextWeek() {
        // The calendar still sits on the Saturday from the last move. Adding a week and then
        // setting SUNDAY and SATURDAY gives the following week's bounds.
        calendar.add(Calendar.WEEK_OF_YEAR, 1);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        weekStart = calendar.getTimeInMillis();
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        weekEnd = calendar.getTimeInMillis();
    }

    private void moveToPreviousWeek() {
        // Mirrors moveToNextWeek, one week back.
        calendar.add(Calendar.WEEK_OF_YEAR, -1);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        weekStart = calendar.getTimeInMillis();
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        weekEnd = calendar.getTimeInMillis();
    }

    private void updateDateRangeText() {
        final String start = DateUtils.formatMillis("yyyy/MM/dd", weekStart);
        final String end = DateUtils.formatMillis("yyyy/MM/dd", weekEnd);
        view.setDateRangeText(start.concat(" - ").concat(end));
    }

    @Override
    public void bindEarningsItem(EarningsItemView iView, int position) {
        EarningsResponse.EarningItem earningItem = earningsList.get(position);
        iView.setItemImage(earningItem.getImages());
        iView.setItemName(earningItem.getName());
        // Rows cancelled by the stylist show the penalty with a minus sign put before the currency
        // symbol, so "$" becomes "-$". Other rows show the stylist's total earning.
        iView.setItemAmount(earningItem.isCancelledByStylist() ? repository.formatCurrency("-" + earningItem.getCurrencySymbol(), earningItem.getPenalty()) :
                repository.formatCurrency(earningItem.getCurrencySymbol(), earningItem.stylishTotalEarning));
    }

    @Override
    public String formatAxisAmount(float value) {
        return repository.formatCurrency(currencySymbol, value);
    }

    @Override
    public void start() {
        view.showSummaryCard();
        view.setupChart();
        resetToCurrentWeek();
        updateDateRangeText();
        refreshEarnings();
    }

    @Override
    public void onEarningsItemClicked(EarningsItemView iView, int position) {
        EarningsResponse.EarningItem earningItem = earningsList.get(position);
        // Only finished or cancelled bookings open an invoice; any other status shows the
        // not-completed message.
        if (earningItem.getBookingStatus().equals(AppointmentStatus.JOB_DONE) ||
                earningItem.getBookingStatus().equals(AppointmentStatus.CANCELLED)) {
            if (navigator != null) navigator.showEarningsInvoice(earningItem.getStyAppStatusId());
        } else {
            view.showStatusMessage(repository.getNotCompletedMessage());
        }
    }

    @Override
    public String formatDayLabel(float value) {
        String label = "";
        // Only x values below the number of days get a label. The float is truncated to a key, so
        // 1.7 looks up day 1, and a value of 5 with three entries gives an empty label.
        if (value < dailyAmounts.size()) {
            AmountAccumulator amount = dailyAmounts.get((int) value);
            if (amount != null) label = amount.key;
        }
        return label;
    }

    public void onBackClicked() {
        if (navigator != null) navigator.goBack();
    }

    @Override
    public String formatBarAmount(float value) {
        return repository.formatCurrency(currencySymbol, value);
    }

    @Override
    public int getEarningsCount() {
        return earningsList.size();
    }

    public void onNextWeekClicked() {
        moveToNextWeek();
        updateDateRangeText();
        refreshEarnings();
    }

    public void onPreviousWeekClicked() {
        moveToPreviousWeek();
        updateDateRangeText();
        refreshEarnings();
    }

    public void refreshEarnings() {
        // Passes the week bounds to the data source, with showLoading as the start callback,
        // onDataLoaded for results and the base handleResult for errors.
        repository.loadEarnings(weekStart, weekEnd, view::showLoading, this::onDataLoaded, this::handleResult);
    }
}
