/*
 * RecyclerView adapter that holds no data of its own. Both the row count and each row's contents
 * come from the EarningsItemPresenter passed in, and every row inflates earning_holder into an
 * EarningsViewHolder.
 */
package com.it.planbeauty_stylist.ui.main.earnings.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.it.planbeauty_stylist.ui.main.earnings.EarningsItemPresenter;
import com.planbeautyapp.stylist.R;

public class EarningsAdapter extends RecyclerView.Adapter<EarningsViewHolder> {

    private EarningsItemPresenter listener;

    public EarningsAdapter(EarningsItemPresenter listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(EarningsViewHolder holder, int position) {
        holder.bind(listener, position);
    }

    @Override
    public int getItemCount() {
        // Asks the presenter on every call, so the count always reflects the presenter's current
        // data.
        return listener.getEarningsCount();
    }

    @Override
    public EarningsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EarningsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.earning_holder, parent, false));
    }
}
