/*
 * Drives the appointment screen. start fetches the booking through the interactor, keeps the first
 * entry and pushes each field to the view as a string. Accept and reject send a status change,
 * then go back through the navigator on success. The navigator is read once from the view at
 * construction. Errors from every request go to the inherited handleResult.
 */
package com.it.planbeauty_stylist.ui.main.appointment;

import com.it.planbeauty_stylist.base.mvp.BasePresenter;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.model.profile.booking.BookingListResponse;
import com.it.planbeauty_stylist.ui.main.MainView;
import com.it.planbeauty_stylist.utils.StringUtils;

import java.util.List;

public class AppointmentPresenterImpl extends BasePresenter<AppointmentView, AppointmentInteractor> implements AppointmentPresenter {
    /**
     * Null until start's fetch succeeds, and callCustomer checks for that.
     */
    private BookingListResponse.BookingDetail appointment;
    /**
     * May be null when the host does not implement MainView. callCustomer tests for that before
     * dialing.
     */
    private MainView navigator;

    protected AppointmentPresenterImpl(AppointmentView view, AppointmentInteractor repository) {
        super(view, repository);
        navigator = view.getNavigator();
    }

    @Override
    public void rejectJob() {
        rejectAppointment();
    }

    @Override
    public void acceptJob() {
        acceptAppointment();
    }

    @Override
    public void start() {
        // The loading dialog is hidden in the success callback; the error path is left to
        // handleResult.
        view.showLoading();
        repository.fetchAppointment(new ResultCallback<List<BookingListResponse.BookingDetail>>() {
            @Override
            public void onResult(List<BookingListResponse.BookingDetail> list) {
                // The interactor passes on only a data list that holds the booking.
                appointment = list.get(0);
                view.hideLoading();
                view.showAddress(appointment.address);
                view.showBookingDate(appointment.appDate);
                view.showBookingTime(appointment.appTime);
                // For example, a bookingId of 1024 is shown as "#1024".
                view.showOrderNumber("#" + appointment.bookingId);
                // The price string becomes a float through StringUtils.toFloat, then the
                // repository formats it with the booking's own currency symbol.
                view.showPrice(repository.formatCurrency(appointment.getCurrencySymbol(), StringUtils.toFloat(appointment.price)));
                view.showProfileName(appointment.username);
                view.showProfileImage(appointment.userProfile);
                view.showPhoneNumber(appointment.getPhone());
                view.showServiceImage(appointment.serviceImg);
                view.showServiceName(appointment.serviceName);
                view.showServiceTime(appointment.time);
            }
        }, this::handleResult);
    }

    @Override
    public void goBack() {
        navigator.goBack();
    }

    @Override
    public void shareJob() {
        navigator.share();
    }

    @Override
    public void callCustomer() {
        // Dialing waits until the booking has loaded with a phone. It reads the phone field, while
        // the screen shows getPhone().
        if (navigator != null && appointment != null && appointment.phone != null)
            navigator.dialNumber(appointment.phone);
    }

    public void acceptAppointment() {
        view.showLoading();
        repository.acceptAppointment(new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean success) {
                view.hideLoading();
                // Loading is hidden before leaving the screen once the status change succeeds.
                navigator.goBack();
            }
        }, this::handleResult);
    }

    public void rejectAppointment() {
        view.showLoading();
        repository.rejectAppointment(new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean success) {
                view.hideLoading();
                navigator.goBack();
            }
        }, this::handleResult);
    }
}
