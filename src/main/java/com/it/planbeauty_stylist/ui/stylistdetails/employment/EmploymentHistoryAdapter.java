/*
 * Feeds employment history rows to a RecyclerView while holding no entries of its own. Each bind
 * hands the presenter and position to the holder, which wires the row and asks the presenter to
 * fill it. Rows are inflated from employment_history_holder without being attached, because
 * RecyclerView attaches them itself.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.employment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.planbeautyapp.stylist.R;

public final class EmploymentHistoryAdapter extends RecyclerView.Adapter<EmploymentViewHolder> {
    private final EmploymentHistoryPresenter presenter;

    public EmploymentHistoryAdapter(EmploymentHistoryPresenter employmentHistoryPresenter) {
        this.presenter = employmentHistoryPresenter;
    }

    @Override
    public void onBindViewHolder(EmploymentViewHolder employmentViewHolder, int position) {
        employmentViewHolder.bind(this.presenter, position);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the presenter, so the adapter must be notified whenever
        // the presenter's entries change for the list to match.
        return this.presenter.getItemCount();
    }

    @Override
    public EmploymentViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.employment_history_holder, viewGroup, false);
        return new EmploymentViewHolder(inflate);
    }
}
