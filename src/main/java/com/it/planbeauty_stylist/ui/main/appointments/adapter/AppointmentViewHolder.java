/*
 * Holds one appointment row's views and exposes them through AppointmentItemView, so the list
 * logic can fill the row without touching Android views. bind first asks the listener to populate
 * the row, then attaches row and options click handlers that report back the same position.
 * showMenu builds a popup with a single entry that runs the given callback.
 */
package com.it.planbeauty_stylist.ui.main.appointments.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.it.planbeauty_stylist.callbacks.VoidCallback;
import com.it.planbeauty_stylist.ui.main.appointments2.AppointmentItemView;
import com.it.planbeauty_stylist.ui.main.appointments2.AppointmentListContract;
import com.it.planbeauty_stylist.utils.ImageLoadUtils;
import com.planbeautyapp.stylist.R;

class AppointmentViewHolder extends RecyclerView.ViewHolder implements AppointmentItemView
{
  private final ImageView image;
  private final TextView name;
  private final TextView address;
  private final TextView dateTime;
  private final ImageButton optionsButton;

  AppointmentViewHolder(View itemView) {
    super(itemView);
    image = itemView.findViewById(R.id.ivServiceImg);
    name = itemView.findViewById(R.id.tvServiceName);
    dateTime = itemView.findViewById(R.id.tvAppointmentNoDateAndTime);
    address = itemView.findViewById(R.id.tvAddress);
    optionsButton = itemView.findViewById(R.id.ibtOptions);
  }

  @Override
  public void showOptions() {
    optionsButton.setVisibility(View.VISIBLE);
  }

  public void bind(AppointmentListContract listener, int position) {
    listener.bindItem(this, position);
    // The handlers are replaced on every bind, so a recycled holder reports the position it was
    // last bound to.
    itemView.setOnClickListener(item -> listener.onItemClick(this, position));
    optionsButton.setOnClickListener(v -> listener.onOptionsClick(this, position));
  }

  @Override
  public void setImage(String imageUrl) {
    ImageLoadUtils.loadImage(image, imageUrl, R.drawable.service_placeholder_icon);
  }

  @Override
  public void showMenu(String label, final VoidCallback onCancel) {
    PopupMenu menu = new PopupMenu(optionsButton.getContext(), optionsButton);
    menu.getMenu().add(label).setOnMenuItemClickListener(item -> {
      menu.dismiss();
      onCancel.invoke();
      return false;
    });
    menu.show();
  }

  @Override
  public void setDateAndTime(String bookingNo, String appDate, String appTime) {
    // Joins the three parts with commas: booking "17", date D and time T give "17, D, T". concat
    // needs all three values to be non-null.
    dateTime.setText(bookingNo.concat(", ").concat(appDate).concat(", ").concat(appTime));
  }

  @Override
  public void hideOptions() {
    // GONE rather than INVISIBLE, so the button takes no space on rows that offer no options.
    optionsButton.setVisibility(View.GONE);
  }

  @Override
  public void setAddress(String address) {
    this.address.setText(address);
  }

  @Override
  public void setName(String name) {
    this.name.setText(name);
  }

}
