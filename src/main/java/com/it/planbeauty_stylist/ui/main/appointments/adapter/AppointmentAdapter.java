/*
 * Shows the appointment list in a RecyclerView without holding any data itself. The item count and
 * each row's content come from the AppointmentListContract passed in, and each row is inflated
 * from my_appointment_holder.
 */
package com.it.planbeauty_stylist.ui.main.appointments.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.it.planbeauty_stylist.ui.main.appointments2.AppointmentListContract;
import com.planbeautyapp.stylist.R;

public class AppointmentAdapter extends RecyclerView.Adapter<AppointmentViewHolder>
{
    private final AppointmentListContract listener;

    public AppointmentAdapter(AppointmentListContract listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(AppointmentViewHolder holder, int position) {
        // Hands the holder to the listener, which fills the row and wires its click handlers for
        // this position.
        holder.bind(listener, position);
    }

    @Override
    public int getItemCount() {
        return listener.getCount();
    }

    @Override
    public AppointmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppointmentViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.my_appointment_holder, parent, false)
        );
    }
}
