/*
 * Home screen with the stylist's availability switch, a title, and a swipe-to-refresh list of
 * appointments; HomePresenterImpl does all the loading. onViewCreated builds the presenter, model
 * and adapter and wires each button to a presenter method, and onActivityCreated then calls start.
 * While the fragment is resumed, a local broadcast with action notification.received.action
 * triggers refreshAppointments, and the receiver is unregistered on pause. The fragment implements
 * HomeView so the presenter can drive the spinner, empty state, switch and title.
 */
package com.it.planbeauty_stylist.ui.main.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.it.planbeauty_stylist.base.BaseFragment;
import com.it.planbeauty_stylist.radius.WorkAreaFragment;
import com.it.planbeauty_stylist.ui.main.MainView;
import com.it.planbeauty_stylist.ui.main.appointments.AppointmentAdapter;
import com.planbeautyapp.stylist.R;

public class HomeFragment extends BaseFragment implements HomeView {

    /**
     * Used as the tag for each toast this fragment shows.
     */
    public static final String TAG = HomeFragment.class.getSimpleName();
    private HomePresenter presenter;
    private AppointmentAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private SwitchCompat availabilitySwitch;
    private TextView titleView;
    /**
     * Registered only between onResume and onPause. The null check covers the case where presenter
     * has not been assigned yet, and any exception from the refresh is swallowed.
     */
    private final BroadcastReceiver appointmentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (presenter != null) {
                try {
                    presenter.refreshAppointments();
                } catch (Exception ignore) {
                }
            }
        }
    };
    private View noDataView;

    public static Fragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.home_fragment;
    }

    @Override
    public void showAvailable() {
        availabilitySwitch.setChecked(true);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void showWorkAreaDialog() {
        WorkAreaFragment.show(getChildFragmentManager());
    }

    @Override
    public void hideLoading() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showSuccessMessage(String successMessage) {
        showToast(TAG, successMessage);
    }

    @Override
    public void showLoading() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void showErrorMessage(String msg) {
        showToast(TAG, msg);
    }

    @Override
    public void showUnavailable() {
        availabilitySwitch.setChecked(false);
    }

    @Override
    public MainView getMainView() {
        // Returns the fragment's context cast to MainView, or null when there is no context or it
        // is not a MainView. The presenter reads this once, in its constructor.
        return getContext() != null && getContext() instanceof MainView ? (MainView) getContext() : null;
    }

    @Override
    public void showMessage(String message) {
        showToast(TAG, message);
    }

    @Override
    public void notifyAppointmentsChanged() {
        // Rebinds the whole list; the presenter calls this after replacing the contents of its
        // appointment list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter's start begins the first load of profile, appointments and title. The
        // presenter is created in onViewCreated, which runs before this.
        presenter.start();
    }

    @Override
    public void onPause() {
        try {
            // Any exception from unregistering is ignored, and super.onPause still runs.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(appointmentReceiver);
        } catch (Exception ignore) {
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Only intents with exactly this action reach appointmentReceiver.
            IntentFilter intentFilter = new IntentFilter("notification.received.action");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(appointmentReceiver, intentFilter);
        } catch (Exception ignore) {
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter reads getMainView in its constructor, so the fragment has to be
        // attached to its host by this point.
        HomePresenterImpl homePresenter = new HomePresenterImpl(this, new HomeModelImpl(view.getContext()));
        // The field is typed as the HomePresenter interface for the lifecycle and receiver calls.
        // The click lambdas capture the concrete homePresenter so they can use its extra methods.
        this.presenter = homePresenter;
        // homePresenter also acts as the adapter's data source.
        adapter = new AppointmentAdapter(homePresenter);
        RecyclerView recyclerView = view.findViewById(R.id.rvAppointments);
        availabilitySwitch = view.findViewById(R.id.swAvailability);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        noDataView = view.findViewById(R.id.noDataFound);
        // Inside the empty-state view, the text is shown and the image is hidden. The presenter
        // toggles noDataView itself through showEmptyState and hideEmptyState.
        view.findViewById(R.id.tvNoData).setVisibility(View.VISIBLE);
        view.findViewById(R.id.notfound_IMGV).setVisibility(View.GONE);
        titleView = view.findViewById(R.id.tvMyAppointmentsLabel);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.MAGENTA);
        recyclerView.addItemDecoration(new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.ibtDrawer).setOnClickListener(v -> homePresenter.openDrawer());
        view.findViewById(R.id.ibtShare).setOnClickListener(v -> homePresenter.shareProfile());
        view.findViewById(R.id.btAvailableHours).setOnClickListener(v -> homePresenter.openAvailableHours());
        view.findViewById(R.id.btMyAppointments).setOnClickListener(v -> homePresenter.openMyAppointments());
        view.findViewById(R.id.ibtUpdateWorkArea).setOnClickListener(v -> homePresenter.openWorkArea());
        // This fires on every change of checked state, including changes made by showAvailable and
        // showUnavailable. So when the server's state changes the switch, updateAvailability is
        // called as well.
        availabilitySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> homePresenter.updateAvailability(isChecked));
        // Dragging the switch is ignored; only taps toggle availability
        availabilitySwitch.setOnTouchListener((v, event) -> event.getActionMasked() == MotionEvent.ACTION_MOVE);
        // Swipe-down runs refreshAppointments, and its success callback stops the spinner with
        // hideLoading.
        refreshLayout.setOnRefreshListener(homePresenter::refreshAppointments);
    }

    @Override
    public void hideEmptyState() {
        noDataView.setVisibility(View.GONE);
    }

    @Override
    public void showAvailabilityMessage(String message) {

    }

    @Override
    public void showEmptyState() {
        noDataView.setVisibility(View.VISIBLE);
    }
}
