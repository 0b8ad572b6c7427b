/*
 * Feeds the appointment list to a RecyclerView by leaving all data to an AppointmentItemPresenter.
 * The presenter supplies the item count, and each row holder gets the presenter and its position
 * so the presenter can fill the row in.
 */
package com.it.planbeauty_stylist.ui.main.appointment.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.it.planbeauty_stylist.ui.main.appointment2.AppointmentItemPresenter;
import com.planbeautyapp.stylist.R;

public class AppointmentAdapter extends RecyclerView.Adapter<AppointmentViewHolder> {

    private final AppointmentItemPresenter presenter;

    public AppointmentAdapter(AppointmentItemPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(@NonNull AppointmentViewHolder holder, int position) {
        holder.bind(presenter, position);
    }

    @Override
    public int getItemCount() {
        return presenter.getItemCount();
    }

    @NonNull
    @Override
    public AppointmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while
        // still using the parent's layout params.
        return new AppointmentViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.appointment_holder, parent, false));
    }
}
