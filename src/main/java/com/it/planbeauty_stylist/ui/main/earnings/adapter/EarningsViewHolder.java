/*
 * Row for one earnings entry that exposes the EarningsItemView setters the presenter calls during
 * binding. The three child views are looked up once in the constructor. bind hands all filling to
 * the presenter and installs a click listener that reports this holder and its position back to
 * it.
 */
package com.it.planbeauty_stylist.ui.main.earnings.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.it.planbeauty_stylist.ui.main.earnings.EarningsItemPresenter;
import com.it.planbeauty_stylist.ui.main.earnings.EarningsItemView;
import com.it.planbeauty_stylist.utils.ImageLoadUtils;
import com.planbeautyapp.stylist.R;

class EarningsViewHolder extends RecyclerView.ViewHolder implements EarningsItemView {

    private TextView serviceName;
    private ImageView serviceImage;
    private TextView earningView;

    EarningsViewHolder(View itemView) {
        super(itemView);
        serviceImage = itemView.findViewById(R.id.ivServiceImg);
        serviceName = itemView.findViewById(R.id.tvServiceName);
        earningView = itemView.findViewById(R.id.tvEarning);
    }

    void bind(EarningsItemPresenter listener, int position) {
        listener.bindEarningsItem(this, position);
        // The listener is replaced on every bind, so a recycled holder reports the position from
        // its latest bind.
        itemView.setOnClickListener(view -> listener.onEarningsItemClicked(this, position));
    }

    @Override
    public void setItemImage(String imageUrl) {
        // The slot shows service_placeholder_icon when no image is loaded.
        ImageLoadUtils.loadImage(serviceImage, imageUrl, R.drawable.service_placeholder_icon);
    }

    @Override
    public void setItemName(String title) {
        serviceName.setText(title);
    }

    @Override
    public void setItemAmount(String value) {
        earningView.setText(value);
    }
}
