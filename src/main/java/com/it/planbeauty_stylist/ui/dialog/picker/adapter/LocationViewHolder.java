/*
 * Wraps one picker row's title and subtitle TextViews as a PickerItemView, so PickerListView can
 * fill in the text and receive clicks without knowing the layout.
 */
package com.it.planbeauty_stylist.ui.dialog.picker.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.it.planbeauty_stylist.picker.PickerItemView;
import com.it.planbeauty_stylist.picker.PickerListView;
import com.planbeautyapp.stylist.R;

class LocationViewHolder extends RecyclerView.ViewHolder implements PickerItemView {

    private final TextView subtitleView;
    private final TextView titleView;

    LocationViewHolder(View itemView) {
        super(itemView);
        this.titleView = itemView.findViewById(R.id.tvTitle);
        this.subtitleView = itemView.findViewById(R.id.tvSubTitle);
    }


    /**
     * The click listener is replaced on every bind, so it reports the position from the latest
     * bind rather than the one the holder was first used for.
     */
    void bind(PickerListView callback, final int position) {
        callback.bindItem(this, position);
        this.itemView.setOnClickListener(v -> callback.onItemClicked(this, position));
    }

    @Override
    public void setPrimaryText(String text) {
        this.titleView.setText(text);
    }

    @Override
    public void setSecondaryText(String text) {
        this.subtitleView.setText(text);
    }
}
