/*
 * Hosts the appointments list screen and carries out the presenter's view calls with Android
 * widgets. onViewCreated builds the presenter with a repository, uses that same presenter as the
 * adapter's data source, and wires the back and share buttons. onActivityCreated then starts the
 * presenter, which loads the list. Dialogs confirm actions or report results, a shared progress
 * dialog covers loading, and toasts carry short messages.
 */
package com.it.planbeauty_stylist.ui.main.appointments2;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.it.planbeauty_stylist.base.BaseFragment;
import com.it.planbeauty_stylist.callbacks.VoidCallback;
import com.it.planbeauty_stylist.ui.main.MainView;
import com.it.planbeauty_stylist.ui.main.appointments.adapter.AppointmentAdapter;
import com.it.planbeauty_stylist.utils.ProgressDialogUtils;
import com.planbeautyapp.stylist.R;

public class AppointmentsFragment extends BaseFragment implements AppointmentScreenView
{
    public static final String TAG = AppointmentsFragment. class.getSimpleName ( );
    private AppointmentListPresenterContract presenter;
    private AppointmentAdapter adapter;
    private View noDataView;

    public static Fragment newInstance() {
        return new AppointmentsFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.myappointment_fragment;
    }

    @Override
    public void showAlert(String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setMessage(message);
        dialog.setPositiveButton(R.string.label_ok, (dialogInterface, which) -> dialogInterface.dismiss());
        dialog.create().show();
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
    public void showConfirmDialog(String message, VoidCallback onYes) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setMessage(message);
        // The callback runs only on the positive button; the cancel button just closes the dialog.
        dialog.setPositiveButton(R.string.label_ok, (dialogInterface, which) -> {
            dialogInterface.dismiss();
            onYes.invoke();
        });
        dialog.setNegativeButton(R.string.cancel, (dialogInterface, which) -> dialogInterface.dismiss());
        dialog.create().show();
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
    public MainView getActivityHost() {
        // Returns null when the fragment has no context or its host does not implement MainView.
        // The presenter reads this once when it is constructed, so in that case its navigation
        // calls are skipped.
        return getContext() != null && getContext() instanceof MainView ? (MainView) getContext() : null;
    }

    @Override
    public void showMessage(String message) {
        showToast(TAG, message);
    }

    @Override
    public void refreshList() {
        // Rebinds every row from the presenter's current list, since the adapter gets no finer
        // change information.
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on onViewCreated having already assigned presenter, which holds because the view
        // is created before this callback runs.
        presenter.start();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The repository gets the view's context. The presenter gets this fragment as its view and
        // reads the host activity at this point.
        AppointmentsPresenter appointmentsPresenter = new AppointmentsPresenter(this, new AppointmentsRepositoryImpl(view.getContext()));
        presenter = appointmentsPresenter;
        // The adapter talks to the presenter through AppointmentListContract, so the count and row
        // content come from the presenter's list.
        adapter = new AppointmentAdapter(appointmentsPresenter);
        noDataView = view.findViewById(R.id.noDataFound);

        RecyclerView recyclerView = view.findViewById(R.id.rvAppointments);
        recyclerView.addItemDecoration(new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);


        view.findViewById(R.id.ibtBack).setOnClickListener(v -> appointmentsPresenter.onBackClicked());
        view.findViewById(R.id.ibtShare).setOnClickListener(v -> appointmentsPresenter.onShareClicked());
    }

    @Override
    public void hideEmptyState() {
        // noDataView is assigned only in onViewCreated, so these toggles must not be called before
        // it runs.
        noDataView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyState() {
        noDataView.setVisibility(View.VISIBLE);
    }
}
