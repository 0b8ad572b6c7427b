/*
 * Loads the stylist's appointment history and serves it to both the screen and its list rows.
 * start shows the loading dialog, asks the data source for bookings, copies the result into the
 * appointments list and refreshes the list. bindItem and getItemCount read that same list by
 * position. Navigation goes through the MainView captured at construction.
 */
package com.it.planbeauty_stylist.ui.main.appointment2;

import com.it.planbeauty_stylist.base.mvp.BasePresenter;
import com.it.planbeauty_stylist.model.profile.booking.NearbyBookingResponse;
import com.it.planbeauty_stylist.ui.main.MainView;
import com.it.planbeauty_stylist.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

class AppointmentPresenter extends BasePresenter<AppointmentScreenView, AppointmentDataSource>
        implements AppointmentScreenPresenter, AppointmentItemPresenter {

    private final List<NearbyBookingResponse.NearbyBooking> appointments = new ArrayList<>();

    private final MainView navigator;

    AppointmentPresenter(AppointmentScreenView view, AppointmentDataSource repository) {
        super(view, repository);
        // Captured once here; if the view had no MainView host at that moment, every navigation
        // method stays a no-op.
        navigator = view.getNavigator();
    }

    public void onBackClicked() {
        if (navigator != null) navigator.goBack();
    }

    @Override
    public void onItemClicked(AppointmentItemView iView, int position) {
        // Opens the invoice for the clicked row's styAppStatusId.
        if (navigator != null) navigator.showInvoice(appointments.get(position).styAppStatusId);
    }

    @Override
    public void start() {
        view.showLoading();
        repository.loadAppointments(result -> {
            view.hideLoading();
            // This check runs before the list is replaced, so it reflects the previous contents.
            // The check after the copy below decides what stays visible.
            if (appointments.isEmpty()) {
                view.showEmptyView();
            } else {
                view.hideEmptyView();
            }
            // The contents are replaced in place because the field is final and the adapter reads
            // this same list instance.
            CollectionUtils.replaceContents(appointments, result);
            view.refreshList();
            if (appointments.size() > 0) {
                view.hideEmptyView();
            } else {
                view.showEmptyView();
            }
        }, this::handleResult);
    }

    @Override
    public void bindItem(AppointmentItemView iView, int position) {
        NearbyBookingResponse.NearbyBooking appointment = appointments.get(position);
        iView.setServiceName(appointment.serviceName);
        iView.setAddress(appointment.address);
        iView.setServiceImage(appointment.serviceImg);
        iView.setDateTime(appointment.bookingId, appointment.appDate, appointment.appTime);
    }

    public void onShareClicked() {
        if (navigator != null) navigator.share();
    }

    @Override
    public int getItemCount() {
        return appointments.size();
    }
}
