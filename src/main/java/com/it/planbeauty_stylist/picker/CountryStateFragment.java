/*
 * Shows a searchable list dialog for picking a country, state, city or dial code, and reports the
 * choice by local broadcast. The static show methods pack a type code and the country and state
 * objects into the arguments. onViewCreated reads them back, builds a PickerPresenter over a
 * LocationRepository, and binds the list, search box and back button to it. onActivityCreated then
 * starts the load. The presenter drives this fragment through the PickerScreen callbacks, and the
 * adapter reads rows and clicks from that same presenter, so all list state lives there.
 */
package com.it.planbeauty_stylist.picker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.it.planbeauty_stylist.core.TextChangeWatcher;
import com.it.planbeauty_stylist.base.BaseDialogFragment;
import com.it.planbeauty_stylist.ui.dialog.picker.adapter.LocationAdapter;
import com.it.planbeauty_stylist.model.profile.CountryListResponse;
import com.it.planbeauty_stylist.model.profile.StateListResponse;
import com.it.planbeauty_stylist.utils.AttributeUtils;
import com.planbeautyapp.stylist.R;

import java.io.Serializable;

public class CountryStateFragment extends BaseDialogFragment implements PickerScreen {
    private static final String TAG = CountryStateFragment.class.getSimpleName();
    private PickerNavigator presenter;
    private LocationAdapter adapter;
    private EditText searchField;
    private TextView titleText;
    private View progressLayout;

    /**
     * Type codes used here are 1 for countries, 2 for states, 3 for cities and 4 for dial codes.
     * Both object keys are put for every type, with freshly built empty objects where a type does
     * not need them.
     */
    private static void showWithArgs(int type, CountryListResponse.CountryInfo country,
                                     StateListResponse.StateInfo state, FragmentManager manager) {
        CountryStateFragment fragment = new CountryStateFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("country_obj", country);
        args.putSerializable("state_obj", state);
        fragment.setArguments(args);
        fragment.show(manager, TAG);
    }

    public static void showCountries(FragmentManager manager) {
        showWithArgs(1, new CountryListResponse.CountryInfo(), new StateListResponse.StateInfo(), manager);
    }

    public static void showStates(CountryListResponse.CountryInfo country, FragmentManager manager) {
        showWithArgs(2, country, new StateListResponse.StateInfo(), manager);
    }

    public static void showCities(StateListResponse.StateInfo state, FragmentManager manager) {
        // The city picker gets a country object built only from the state's country id, passed
        // next to the state itself.
        showWithArgs(3, new CountryListResponse.CountryInfo(state.getCountryId()), state, manager);
    }

    public static void showDialCodes(FragmentManager manager) {
        showWithArgs(4, new CountryListResponse.CountryInfo(), new StateListResponse.StateInfo(), manager);
    }

    @Override
    public void refreshList() {
        // Called after each load and after setItems, so the adapter rereads the presenter's
        // current visible list.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.country_state_fragment;
    }

    @Override
    protected void onDialogBackPressed() {
        presenter.close();
    }

    @Override
    public void clearSearchFocus() {
        // Clearing focus fires the focus listener set in onViewCreated, which hides the keyboard.
        // The root view then takes focus, if a view exists.
        searchField.clearFocus();
        if (getView() != null)
            getView().requestFocus();
    }

    @Override
    public void onLoadStarted() {

    }

    @Override
    public void onLoadCancelled() {

    }

    @Override
    public void hideLoading() {
        // Any exception is ignored, such as progressLayout still being null when no view has been
        // created yet, so callers need not check the view state.
        try {
            progressLayout.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void showSuccessMessage(String message) {
        showToast(TAG, message);
    }

    @Override
    public <T extends Serializable> void broadcastSelection(String action, String key, T data) {
        Intent broadcast = new Intent(action);
        broadcast.putExtra(key, data);
        // Without a context the intent is dropped and no selection is sent.
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(broadcast);
        }
    }

    @Override
    public void showLoading() {
        try {
            progressLayout.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(TAG, message);
    }

    @Override
    public void showMessage(String message) {
        showToast(TAG, message);
    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void dismiss() {
        // Every item click and close() end here, so the progress layout is hidden before the
        // dialog goes away.
        hideLoading();
        super.dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter's start loads the list. It runs here,
        // after onViewCreated has set up the presenter and the views.
        presenter.start();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing argument reads as null and a missing type reads as 0. Type 0 makes the
        // presenter throw IllegalArgumentException in start.
        CountryListResponse.CountryInfo country = (CountryListResponse.CountryInfo) getArgsOrEmpty().getSerializable("country_obj");
        StateListResponse.StateInfo state = (StateListResponse.StateInfo) getArgsOrEmpty().getSerializable("state_obj");
        int type = getArgsOrEmpty().getInt("type", 0);
        // A new presenter and repository are made on each view creation. The adapter and the back
        // button share this instance, while the field holds it only as a PickerNavigator.
        PickerPresenter pickerPresenter = new PickerPresenter(this, new LocationRepository(view.getContext(), type, country, state));
        presenter = pickerPresenter;
        adapter = new LocationAdapter(pickerPresenter);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        searchField = view.findViewById(R.id.etSearch);
        titleText = view.findViewById(R.id.tvPageTitle);
        progressLayout = view.findViewById(R.id.progressBarLayout);

        view.findViewById(R.id.cancel_LL).setVisibility(View.GONE);
        recyclerView.setAdapter(adapter);

        view.findViewById(R.id.ibtBack).setOnClickListener(c -> pickerPresenter.close());

        // Each text change runs the adapter's filter with the whole current text, and the
        // presenter's filter rules decide the matches.
        searchField.addTextChangedListener(new TextChangeWatcher(text -> adapter.getFilter().filter(text)));
        // Losing focus hides the keyboard; gaining it leaves the keyboard for typing.
        searchField.setOnFocusChangeListener((v, focused) -> { if (!focused) AttributeUtils.hideKeyboard(v.getContext(), v); });
    }

    @Override
    public void setTitle(String title) {
        titleText.setText(title);
    }
}
