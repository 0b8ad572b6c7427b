/*
 * Supplies appointment rows to a RecyclerView and delegates all data to an
 * AppointmentAdapterPresenter. The presenter gives the item count and fills each
 * AppointmentViewHolder through the holder's bind call. This adapter only inflates the
 * appointment_holder layout.
 */
package com.it.planbeauty_stylist.ui.main.appointments;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.it.planbeauty_stylist.ui.main.home.AppointmentAdapterPresenter;
import com.planbeautyapp.stylist.R;

public class AppointmentAdapter extends RecyclerView.Adapter<AppointmentViewHolder> {

    private final AppointmentAdapterPresenter listener;

    public AppointmentAdapter(AppointmentAdapterPresenter listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(AppointmentViewHolder holder, int position) {
        holder.bind(listener, position);
    }

    @Override
    public int getItemCount() {
        // Read from the presenter on every call, because the adapter keeps no list of its own.
        return listener.countItems();
    }

    @Override
    public AppointmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppointmentViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.appointment_holder, parent, false));
    }
}
