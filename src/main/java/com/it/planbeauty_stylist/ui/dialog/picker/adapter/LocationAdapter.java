/*
 * Backs a RecyclerView of picker rows without holding any data itself: item count, row binding,
 * clicks and text filtering are all delegated to the PickerListView passed in. getFilter runs
 * callback.filter in performFiltering, which Android's Filter calls on a worker thread, and hands
 * the result back through setItems in publishResults on the UI thread.
 */
package com.it.planbeauty_stylist.ui.dialog.picker.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.it.planbeauty_stylist.picker.PickerListView;
import com.planbeautyapp.stylist.R;

import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter<LocationViewHolder> implements Filterable {

    private final PickerListView callback;

    public LocationAdapter(PickerListView callback) {
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(LocationViewHolder holder, int position) {
        holder.bind(callback, position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                // This runs on the Filter's worker thread, so callback.filter must not touch
                // views.
                results.values = callback.filter(charSequence);
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The filtered value is passed on as a raw List; no adapter change notification is
                // sent here, so refreshing the list is up to setItems.
                callback.setItems((List) filterResults.values);
            }
        };
    }

    @Override
    public int getItemCount() {
        return callback.getItemCount();
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Rows are inflated from country_state_holder with attachToRoot false, because
        // RecyclerView attaches rows itself.
        return new LocationViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.country_state_holder, viewGroup, false));
    }
}
