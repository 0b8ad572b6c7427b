/*
 * Screen that shows the appointment history list. onViewCreated builds the presenter over a remote
 * source, gives that same object to the adapter as its item presenter, and wires the back and
 * share buttons. onActivityCreated then starts the load. The presenter drives the screen back
 * through this view's callbacks: the loading dialog, toasts, the empty view and list refreshes.
 */
package com.it.planbeauty_stylist.ui.main.appointment2;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.it.planbeauty_stylist.base.BaseFragment;
import com.it.planbeauty_stylist.ui.main.MainView;
import com.it.planbeauty_stylist.ui.main.appointment.adapter.AppointmentAdapter;
import com.it.planbeauty_stylist.utils.ProgressDialogUtils;
import com.planbeautyapp.stylist.R;

public class AppointmentFragment extends BaseFragment implements AppointmentScreenView {

    public static final String TAG = AppointmentFragment.class.getSimpleName();

    private TextView titleView;

    private AppointmentAdapter adapter;

    private View emptyView;

    private AppointmentScreenPresenter presenter;

    public static Fragment newInstance() {
        return new AppointmentFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.myappointment_fragment;
    }

    @Override
    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        ProgressDialogUtils.dismiss();
    }

    @Override
    public void showSuccessMessage(String message) {
        showToast(TAG, message);
    }

    @Override
    public void showLoading() {
        ProgressDialogUtils.show(getActivity(), "please wait...", false);
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(TAG, message);
    }

    @Override
    public MainView getNavigator() {
        // Returns the host as navigator only when it implements MainView, and null otherwise. The
        // presenter checks for null before each navigation call.
        return getContext() != null && getContext() instanceof MainView ? (MainView) getContext() : null;
    }

    @Override
    public void showMessage(String message) {
        showToast(TAG, message);
    }

    @Override
    public void refreshList() {
        // Redraws every row; the adapter reads the count and the items straight from the
        // presenter.
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // presenter is assigned in onViewCreated, which the fragment lifecycle runs before
        // onActivityCreated, so it is set by the time start is called.
        presenter.start();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One AppointmentPresenter serves as both the screen presenter and the adapter's item
        // presenter. That way the list the adapter counts and binds is the same list start fills.
        AppointmentPresenter appointmentPresenter = new AppointmentPresenter(this, new AppointmentRemoteSource(view.getContext()));
        presenter = appointmentPresenter;
        adapter = new AppointmentAdapter(appointmentPresenter);
        RecyclerView recyclerView = view.findViewById(R.id.rvAppointments);
        titleView = view.findViewById(R.id.abTitle_TV);
        titleView.setText(getString(R.string.label_history));
        emptyView = view.findViewById(R.id.noDataFound);
        recyclerView.addItemDecoration(new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.ibtBack).setOnClickListener(v -> appointmentPresenter.onBackClicked());
        view.findViewById(R.id.ibtShare).setOnClickListener(v -> appointmentPresenter.onShareClicked());
    }

}
