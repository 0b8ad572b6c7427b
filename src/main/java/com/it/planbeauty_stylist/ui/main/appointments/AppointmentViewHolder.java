/*
 * Holds the views of one appointment row and acts as the AppointmentItemView that the presenter
 * writes into. bind passes the holder and its position to the presenter, which calls the setters
 * below to fill the image, name, booking line and address.
 */
package com.it.planbeauty_stylist.ui.main.appointments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.it.planbeauty_stylist.ui.main.home.AppointmentAdapterPresenter;
import com.it.planbeauty_stylist.ui.main.home.AppointmentItemView;
import com.it.planbeauty_stylist.utils.ImageLoadUtils;
import com.planbeautyapp.stylist.R;

class AppointmentViewHolder extends RecyclerView.ViewHolder implements AppointmentItemView {

    private final ImageView serviceImage;
    private final TextView serviceName, address, dateTime;

    AppointmentViewHolder(View itemView) {
        super(itemView);
        this.serviceImage = itemView.findViewById(R.id.ivServiceImg);
        this.serviceName = itemView.findViewById(R.id.tvServiceName);
        this.dateTime = itemView.findViewById(R.id.tvAppointmentNoDateAndTime);
        this.address = itemView.findViewById(R.id.tvAddress);
    }

    public void bind(AppointmentAdapterPresenter listener, int position) {
        listener.bindItem(this, position);
        // The listener is replaced on every bind, so a recycled holder reports the position it was
        // last bound to rather than an earlier one.
        itemView.setOnClickListener((v) -> listener.onItemClick(this, position));
    }

    @Override
    public void setServiceImage(String imageUrl) {
        ImageLoadUtils.loadImage(serviceImage, imageUrl, R.drawable.service_placeholder_icon);
    }

    @Override
    public void setBookingInfo(String no, String date, String time) {
        // Joins the three parts with a comma and space, so "12", "Monday", "10:00" becomes "12,
        // Monday, 10:00". None of the three may be null: a null no fails on the first call, and
        // String.concat throws on a null argument.
        dateTime.setText(no.concat(", ").concat(date).concat(", ").concat(time));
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
