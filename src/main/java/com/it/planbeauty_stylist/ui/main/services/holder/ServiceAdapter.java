/*
 * Feeds a RecyclerView of services. The presenter owns the rows: it supplies the item count and
 * fills each row, while this adapter only inflates the my_services_holder layout and hands each
 * holder its position. Because the data lives in the presenter, changes there appear only after
 * the adapter is notified.
 */
package com.it.planbeauty_stylist.ui.main.services.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.it.planbeauty_stylist.ui.main.services.ServicesPresenter;
import com.planbeautyapp.stylist.R;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceViewHolder> {

    private final ServicesPresenter listener;

    public ServiceAdapter(ServicesPresenter listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        holder.bind(listener, position);
    }

    @Override
    public int getItemCount() {
        // The count is read from the presenter on every call, not cached here.
        return listener.getItemCount();
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_services_holder, parent, false));
    }
}
