/*
 * RecyclerView adapter that holds no data of its own. Item count and binding both come from a
 * PortfolioListView, which the fragment supplies as the presenter.
 */
package com.it.planbeauty_stylist.ui.main.portfolio.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.it.planbeauty_stylist.ui.main.portfolio.PortfolioListView;
import com.planbeautyapp.stylist.R;

public class PortfolioAdapter extends RecyclerView.Adapter<PortfolioViewHolder> {

    private final PortfolioListView listView;

    public PortfolioAdapter(PortfolioListView listView) {
        this.listView = listView;
    }

    @Override
    public void onBindViewHolder(PortfolioViewHolder holder, int position) {
        holder.bind(this.listView, position);
    }

    @Override
    public int getItemCount() {
        // Read again after notifyDataSetChanged, so the grid size follows the presenter's list.
        return this.listView.getPictureCount();
    }

    @Override
    public PortfolioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell itself.
        return new PortfolioViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.porfolio_holder, parent, false));
    }
}
