/*
 * Presenter for the home screen, and also the appointment adapter's data source through the
 * appointments list it owns. start shows loading, fetches the profile to set the switch and the
 * host's avatar, link and name, then fetches appointments; refreshAppointments repeats only the
 * appointment fetch. Each successful appointment load replaces the list contents, toggles the
 * empty state, notifies the view and recomputes the title. The navigation methods that use
 * MainView do nothing when it is null.
 */
package com.it.planbeauty_stylist.ui.main.home;

import com.it.planbeauty_stylist.base.mvp.BasePresenter;
import com.it.planbeauty_stylist.model.profile.booking.NearbyBookingResponse;
import com.it.planbeauty_stylist.ui.main.MainView;
import com.it.planbeauty_stylist.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

class HomePresenterImpl extends BasePresenter<HomeView, HomeModel> implements HomePresenter, AppointmentAdapterPresenter {

    /**
     * Changed in place and never reassigned, so bindItem, countItems and onItemClick always read
     * the same list instance.
     */
    private final List<NearbyBookingResponse.NearbyBooking> appointments = new ArrayList<>();
    /**
     * Captured once at construction, and null when the host is not a MainView.
     */
    private final MainView mainView;

    HomePresenterImpl(HomeView view, HomeModel model) {
        super(view, model);
        this.mainView = view.getMainView();
    }

    private void updateTitle() {
        // The title comes from a separate request. A positive count gives the today title with
        // that number (2 gives today_appointments with "2"); zero or any error falls back to the
        // new appointments title.
        repository.countTodayAppointments(appointmentsCount -> {
            if (appointmentsCount > 0) {
                view.setTitle(repository.getTodayAppointmentsTitle(appointmentsCount));
            } else {
                view.setTitle(repository.getNewAppointmentsTitle());
            }
        }, (offline, canceled, failed, message) -> view.setTitle(repository.getNewAppointmentsTitle()));
    }

    public void openDrawer() {
        // Does nothing when the drawer is already open.
        if (mainView == null || mainView.isDrawerOpen()) {
            return;
        }
        mainView.openDrawer();
    }

    @Override
    public void refreshAppointments() {
        repository.fetchAppointments(result -> {
            view.hideLoading();
            CollectionUtils.replaceContents(appointments, result);
            if (appointments.isEmpty()) {
                view.showEmptyState();
            } else {
                view.hideEmptyState();
            }
            view.notifyAppointmentsChanged();
            updateTitle();
        }, this::handleResult);
    }

    @Override
    public void onItemClick(AppointmentItemView view, int position) {
        if (mainView != null) {
            // position indexes the same list that bindItem reads.
            mainView.showAppointmentDetail(appointments.get(position));
        }
    }

    @Override
    public void start() {
        view.showLoading();
        // Appointments are fetched only after the profile succeeds, so a failed profile request
        // means start makes no appointment request.
        repository.fetchProfile(result -> {
            view.hideLoading();
            // Availability comes from the first profile entry's stavable flag, where "1" means
            // available.
            if (result.getData().get(0).stavable.equals("1"))
                view.showAvailable();
            else
                view.showUnavailable();
            mainView.setAvatar(result.getData().get(0).profilePic);
            mainView.setStylistLink(result.getData().get(0).stylistProfileLink);
            mainView.setUserName(result.getData().get(0).username);
            repository.fetchAppointments(result2 -> {
                view.hideLoading();
                CollectionUtils.replaceContents(appointments, result2);
                if (appointments.isEmpty()) {
                    view.showEmptyState();
                    view.setTitle(repository.getNewAppointmentsTitle());
                } else {
                    view.hideEmptyState();
                }
                updateTitle();
                view.notifyAppointmentsChanged();
            }, this::handleResult);
        }, this::handleResult);

        // Runs right away, alongside the profile request, so the title is requested here and again
        // after the appointments load.
        updateTitle();
    }

    @Override
    public void bindItem(AppointmentItemView itemView, int position) {
        NearbyBookingResponse.NearbyBooking item = appointments.get(position);
        itemView.setServiceName(item.serviceName);
        itemView.setAddress(item.address);
        itemView.setServiceImage(item.serviceImg);
        // The booking id is shown with a leading #, so id 42 appears as "#42".
        itemView.setBookingInfo("#" + item.bookingId, item.appDate, item.appTime);
    }

    @Override
    public int countItems() {
        return appointments.size();
    }

    public void openAvailableHours() {
        if (mainView != null) {
            mainView.showCalendar();
        }
    }

    public void updateAvailability(boolean checked) {
        view.showLoading();
        // The switch is set from the server's reply rather than from the tap, so it shows the
        // stored state.
        repository.setAvailability(checked, result -> {
            view.hideLoading();
            view.showAvailabilityMessage(result.message);
            if (result.getData().get(0).stavable.equals("1"))
                view.showAvailable();
            else
                view.showUnavailable();
        }, this::handleResult);
    }

    public void openMyAppointments() {
        if (mainView != null) {
            mainView.showAppointments();
        }
    }

    public void openWorkArea() {
        view.showWorkAreaDialog();
    }

    public void shareProfile() {
        if (mainView != null) {
            mainView.share();
        }
    }
}
