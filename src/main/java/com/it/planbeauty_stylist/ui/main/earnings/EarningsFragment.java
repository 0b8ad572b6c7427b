/*
 * Screen showing a week's earnings as a bar chart plus a list, with buttons to step between weeks
 * and pull-to-refresh. onViewCreated creates the EarningsPresenter, gives it to the adapter and
 * routes every button and refresh to it. onActivityCreated calls start, which first has this view
 * configure the chart. The chart formats its labels by calling back into the presenter, and
 * showEarnings rebuilds the bars from the per-day amounts the presenter supplies.
 */
package com.it.planbeauty_stylist.ui.main.earnings;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.it.planbeauty_stylist.base.BaseFragment;
import com.it.planbeauty_stylist.model.profile.AmountAccumulator;
import com.it.planbeauty_stylist.ui.main.MainView;
import com.it.planbeauty_stylist.ui.main.earnings.adapter.EarningsAdapter;
import com.it.planbeauty_stylist.utils.ProgressDialogUtils;
import com.planbeautyapp.stylist.R;

import java.util.ArrayList;
import java.util.HashMap;

public class EarningsFragment extends BaseFragment implements EarningsScreenView {

    public static final String TAG = EarningsFragment.class.getSimpleName();

    /**
     * The data set and the BarData wrapping it are created once and reused. showEarnings changes
     * the data set in place instead of giving the chart new objects.
     */
    private final BarDataSet dataSet = new BarDataSet(new ArrayList<BarEntry>(), "");

    private final BarData barData = new BarData(dataSet);

    private CardView summaryCard;

    private BarChart chart;

    private TextView dateRangeView;

    /**
     * Typed as the formatter interface, which also provides start; the chart's formatter lambdas
     * call through it.
     */
    private EarningsValueFormatter presenter;

    private EarningsAdapter adapter;

    public static Fragment newInstance() {
        return new EarningsFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.earnings_fragment;
    }

    @Override
    public void hideLoading() {
        ProgressDialogUtils.dismiss();
    }

    @Override
    public void showEarnings(int chartAnimationDuration, HashMap<Integer, AmountAccumulator> dailyAmounts) {
        // Bars are rebuilt from scratch: each map key becomes a bar's x position and its
        // accumulated total the height. For example, key 2 with a total of 40 gives a bar at x=2
        // of height 40.
        dataSet.clear();
        for (Integer key : dailyAmounts.keySet()) {
            dataSet.addEntry(new BarEntry(key, dailyAmounts.get(key).getTotal()));
        }
        // Each layer is told of the change in turn (adapter, data set, bar data, chart). The chart
        // is then redrawn and its bars animated upward over the given number of milliseconds.
        adapter.notifyDataSetChanged();
        dataSet.notifyDataSetChanged();
        barData.notifyDataChanged();
        chart.notifyDataSetChanged();
        chart.invalidate();
        chart.animateY(chartAnimationDuration);
    }


    @Override
    public void showSuccessMessage(String message) {
        showToast(TAG, message);
    }

    @Override
    public void showLoading() {
        // No dialog is shown while the fragment has no context.
        if (getContext() == null) return;
        ProgressDialogUtils.show(getActivity(), "please wait...", false);
    }


    @Override
    public void showErrorMessage(String message) {
        showToast(TAG, message);
    }

    @Override
    public MainView getNavigator() {
        return getContext() != null && getContext() instanceof MainView ? (MainView) getContext() : null;
    }

    @Override
    public void showMessage(String message) {
        showToast(TAG, message);
    }

    @Override
    public void showStatusMessage(String message) {
        showToast(TAG, message);
    }

    @Override
    public void showSummaryCard() {
        summaryCard.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSummaryCard() {
        summaryCard.setVisibility(View.GONE);
    }

    @Override
    public void setupChart() {
        dataSet.setColor(Color.DKGRAY);
        // Bar values are labelled through the presenter, so they use the currency symbol from the
        // latest load.
        barData.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) ->
                presenter.formatBarAmount(value));
        chart.setFitBars(true);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        // X values are day keys, which the presenter turns into labels. The left axis shows
        // currency amounts and the right axis is hidden.
        xAxis.setValueFormatter((value, axis) -> presenter.formatDayLabel(value));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setValueFormatter((value, axis) -> presenter.formatAxisAmount(value));
        leftAxis.setEnabled(true);
        leftAxis.setDrawGridLines(true);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);

        // Zooming is turned off. The chart then receives the shared BarData, which later updates
        // change in place.
        chart.setScaleEnabled(false);
        chart.setData(barData);
    }

    @Override
    public void setDateRangeText(String dateRangeText) {
        dateRangeView.setText(dateRangeText);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onViewCreated runs before onActivityCreated, so the presenter, chart and views are ready
        // when start calls setupChart.
        presenter.start();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EarningsPresenter earningsPresenter = new EarningsPresenter(this, new EarningsRepository(view.getContext()));
        presenter = earningsPresenter;
        adapter = new EarningsAdapter(earningsPresenter);
        RecyclerView recyclerView = view.findViewById(R.id.rvEarnings);
        SwipeRefreshLayout srlEarnings = view.findViewById(R.id.srlEarnings);
        dateRangeView = view.findViewById(R.id.tvDateRange);
        chart = view.findViewById(R.id.barChart);
        summaryCard = view.findViewById(R.id.cvEarnings);

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL));
        // Nested scrolling is disabled, so the list does not take part in nested scrolling with
        // its container.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        srlEarnings.setColorSchemeColors(Color.RED);

        view.findViewById(R.id.ibtBack).setOnClickListener(v -> earningsPresenter.onBackClicked());

        view.findViewById(R.id.ibtNextWeek).setOnClickListener(v -> earningsPresenter.onNextWeekClicked());

        view.findViewById(R.id.ibtPrevWeek).setOnClickListener(v -> earningsPresenter.onPreviousWeekClicked());

        srlEarnings.setOnRefreshListener(() -> {
            // The swipe spinner is cleared at once; load progress is shown through the presenter's
            // loading dialog instead.
            earningsPresenter.refreshEarnings();
            srlEarnings.setRefreshing(false);
        });
    }
}
