/*
 * Holds the views of one appointment row and serves as the AppointmentItemView that the presenter
 * writes into. bind asks the presenter to push this row's values through the setters below. It
 * then wires a click that reports the same position back to the presenter.
 */
package com.it.planbeauty_stylist.ui.main.appointment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.it.planbeauty_stylist.ui.main.appointment2.AppointmentItemPresenter;
import com.it.planbeauty_stylist.ui.main.appointment2.AppointmentItemView;
import com.it.planbeauty_stylist.utils.ImageLoadUtils;
import com.planbeautyapp.stylist.R;

class AppointmentViewHolder extends RecyclerView.ViewHolder  implements AppointmentItemView {

    private final ImageView serviceImage;

    private final TextView serviceName;

    private final TextView dateTime;

    private final TextView address;

    AppointmentViewHolder(@NonNull View itemView) {
        super(itemView);
        serviceImage = itemView.findViewById(R.id.ivServiceImg);
        serviceName = itemView.findViewById(R.id.tvServiceName);
        dateTime = itemView.findViewById(R.id.tvAppointmentNoDateAndTime);
        address = itemView.findViewById(R.id.tvAddress);
    }

    public void bind(AppointmentItemPresenter presenter, int position) {
        presenter.bindItem(this, position);
        // The listener is replaced on every bind, so a recycled holder reports only the position
        // it was last bound to.
        itemView.setOnClickListener(v -> presenter.onItemClicked(this, position));
    }

    @Override
    public void setServiceImage(String image) {
        ImageLoadUtils.loadImage(serviceImage, image, R.drawable.service_placeholder_icon);
    }

    @Override
    public void setDateTime(String appNumber, String appDate, String appTime) {
        // Joins the three parts with comma separators, so "n", "d" and "t" give "n, d, t". A null
        // for any part throws a NullPointerException, because concat is called on or with it.
        dateTime.setText(appNumber.concat(", ").concat(appDate).concat(", ").concat(appTime));
    }

    @Override
    public void setAddress(String address) {
        this.address.setText(address);
    }

    @Override
    public void setServiceName(String serviceName) {
        this.serviceName.setText(serviceName);
    }

}
