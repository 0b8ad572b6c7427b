/*
 * Holds one service row. Binding passes this holder to the presenter, which fills in name, price,
 * image and active state through the ServiceItemView setters. The switch listeners are set again
 * on each bind with the current position, so a recycled holder reports the row it now shows. A
 * click on the switch sends its new checked state, the position and this holder to
 * presenter.onDeleteItem.
 */
package com.it.planbeauty_stylist.ui.main.services.holder;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.it.planbeauty_stylist.ui.main.services.ServiceItemView;
import com.it.planbeauty_stylist.ui.main.services.ServicesPresenter;
import com.it.planbeauty_stylist.utils.ImageLoadUtils;
import com.planbeautyapp.stylist.R;

class ServiceViewHolder extends RecyclerView.ViewHolder implements ServiceItemView {

    private final TextView nameView;
    private final TextView priceView;
    private final ImageView imageView;
    private final SwitchCompat enabledSwitch;

    ServiceViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tvServiceName);
        priceView = itemView.findViewById(R.id.tvServicePrice);
        imageView = itemView.findViewById(R.id.ivServiceImg);
        enabledSwitch = itemView.findViewById(R.id.swService);
    }

    @SuppressLint("ClickableViewAccessibility")
    void bind(ServicesPresenter presenter, int position) {
        // The presenter fills the row before the listeners are attached; setChecked does not fire
        // the click listener.
        presenter.bindItem(this, position);
        // swallow drag gestures so the switch only toggles on a click
        enabledSwitch.setOnTouchListener((view, event) -> event.getActionMasked() == MotionEvent.ACTION_MOVE);
        enabledSwitch.setOnClickListener(view -> presenter.onDeleteItem(enabledSwitch.isChecked(), position, this));
    }

    @Override
    public void setImage(String imageUrl) {
        ImageLoadUtils.loadImage(imageView, imageUrl, R.drawable.ic_services);
    }

    @Override
    public void setActive(boolean enabled) {
        enabledSwitch.setChecked(enabled);
    }

    @Override
    public void setName(String name) {
        nameView.setText(name);
    }

    @Override
    public void setPrice(String price) {
        priceView.setText(price);
    }
}
