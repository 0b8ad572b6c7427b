/*
 * Lists the stylist's services in a RecyclerView with an empty-state view and back and share
 * buttons. onViewCreated builds the presenter and model, gives the presenter to the ServiceAdapter
 * and finds the views, and onActivityCreated then starts the first fetch. The presenter owns the
 * list data and calls back refreshList, showEmptyView and hideEmptyView, which need adapter and
 * emptyView set by then.
 */
package com.it.planbeauty_stylist.ui.main.services;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.it.planbeauty_stylist.base.BaseFragment;
import com.it.planbeauty_stylist.ui.main.MainView;
import com.it.planbeauty_stylist.ui.main.services.holder.ServiceAdapter;
import com.it.planbeauty_stylist.utils.ProgressDialogUtils;
import com.planbeautyapp.stylist.R;

public class MyServicesFragment extends BaseFragment implements ServicesFragmentView {

    private View emptyView;
    public static final String TAG=MyServicesFragment.class.getSimpleName();
    private ServicesBasePresenter presenter;

    private ServiceAdapter adapter;

    public static Fragment newInstance(){
        return new MyServicesFragment();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.my_services_fragment;
    }

    @Override
    public void hideLoading() {
       ProgressDialogUtils.dismiss();
    }

    @Override
    public void showSuccessMessage(String s) {
        showToast(TAG,s);
    }

    @Override
    public void showLoading() {
        ProgressDialogUtils.show(getActivity(),"please wait...", false);
    }

    @Override
    public void showErrorMessage(String s) {
        showToast(TAG,s);
    }

    @Override
    public MainView getHostActivity() {
        // Returns null when there is no context or the context does not implement MainView; the
        // presenter checks for null before navigating.
        return getContext() != null && getContext() instanceof MainView ?
                (MainView)getContext() : null;
    }

    @Override
    public void showMessage(String s) {
        showToast(TAG,s);
    }

    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter exists by now because onViewCreated runs first; start() shows the progress
        // dialog and fetches the list.
        presenter.start();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The concrete type is kept in a local because the adapter and the click listeners need
        // ServicesPresenter, onBackClicked and onShareClicked, none of which the
        // ServicesBasePresenter field declares.
        ServicesPresenterImpl presenter = new ServicesPresenterImpl(this, new ServicesModelImpl(view.getContext()));
        this.presenter = presenter;
        adapter = new ServiceAdapter(presenter);
        RecyclerView recyclerView = view.findViewById(R.id.rvMyServices);
        // emptyView must be found before start() runs, since the fetch result toggles its
        // visibility.
        emptyView = view.findViewById(R.id.noDataFound);
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.ibtBack).setOnClickListener
                (v -> presenter.onBackClicked());

        view.findViewById(R.id.ibtShare).setOnClickListener
                (v ->presenter.onShareClicked());

    }
}
