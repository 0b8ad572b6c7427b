/*
 * Owns the loaded appointment list and drives both the screen and its rows. start shows loading,
 * fetches appointments from the repository, replaces the list, toggles the empty state and
 * refreshes the adapter. Rows are filled by position from the same list. The options menu leads to
 * a confirmation dialog and then a cancel request; on success the server message is shown and the
 * list is reloaded through start.
 */
package com.it.planbeauty_stylist.ui.main.appointments2;

import com.it.planbeauty_stylist.base.mvp.BasePresenter;
import com.it.planbeauty_stylist.model.profile.booking.AppointmentStatus;
import com.it.planbeauty_stylist.model.profile.booking.NearbyBookingResponse;
import com.it.planbeauty_stylist.ui.main.MainView;
import com.it.planbeauty_stylist.utils.CollectionUtils;
import com.it.planbeauty_stylist.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

class AppointmentsPresenter extends BasePresenter<AppointmentScreenView, AppointmentsRepository>
  implements AppointmentListPresenterContract, AppointmentListContract
{
  /**
   * The single source for getCount and bindItem; positions passed in by the adapter index into it.
   */
  private final List<NearbyBookingResponse.NearbyBooking> appointments = new ArrayList<>();
  private final MainView mainNavigator;

  AppointmentsPresenter(AppointmentScreenView view, AppointmentsRepository repository) {
    super(view, repository);
    // Read once here. It is null when the host is not a MainView, and then back, share and map
    // actions do nothing.
    mainNavigator = view.getActivityHost();
  }

  private void cancelAt(int position) {
    repository.cancelAppointment(appointments.get(position).getStyAppStatusId(), view::showLoading, (msg)-> {
      view.showAlert(msg);
      view.hideLoading();
      // Reloads after a successful cancel so the row's new status and options are shown.
      start();
    }, this::handleResult);
  }

  private void confirmCancel(final int position) {
    NearbyBookingResponse.NearbyBooking booking = appointments.get(position);

    Long hours = DateUtils.parseToHours("dd MMM,yyyy hh:mm a", booking.getAppDate().concat(" ").concat(booking.getAppTime()));

    // Compared below against the current hours with a limit of 24, so the warning branch depends on both
    // values being in the same unit.
    long currentTime = DateUtils.currentHours();

    // An appointment 10 hours ahead or 10 hours past gives a difference of 10, which is within 24,
    // so the warning text is shown. One 30 hours away, or a date that cannot be parsed (null),
    // gets the plain message. Either choice cancels the same way.
    if(hours != null && Math.abs(currentTime-hours) <= 24) {
          view.showConfirmDialog(repository.getCancelWarning(), () -> cancelAt(position));
    } else {
      view.showConfirmDialog(repository.getCancelMessage(), () -> cancelAt(position));
    }
  }

  public void onBackClicked() {
    if (mainNavigator != null) mainNavigator.goBack();
  }

  @Override
  public void onItemClick(AppointmentItemView holder, int position) {
    if (mainNavigator != null) mainNavigator.showMap(appointments.get(position));
  }

  @Override
  public void start() {
    view.showLoading();
    repository.loadAppointments((list) -> {
      view.hideLoading();
      CollectionUtils.replaceContents(appointments, list);

      if(appointments.isEmpty()) {
        view.showEmptyState();
      } else {
        view.hideEmptyState();
      }

      view.refreshList();
    }, this::handleResult);
  }

  @Override
  public void bindItem(AppointmentItemView itemView, int position) {
    NearbyBookingResponse.NearbyBooking booking = appointments.get(position);

    itemView.setName(booking.serviceName);
    itemView.setAddress(booking.address);
    itemView.setImage(booking.serviceImg);
    itemView.setDateAndTime(booking.bookingId, booking.appDate, booking.appTime);

    // Options are offered only while the booking has not been started yet
    Integer status = booking.getBookingAppStatus();
    // Codes from PENDING up to, but not including, STARTED_JOB show the button. A null status, or
    // any code at or above STARTED_JOB, hides it.
    if(status != null && (status >= AppointmentStatus.PENDING.getCode() && status < AppointmentStatus.STARTED_JOB.getCode())) {
      itemView.showOptions();
    } else {
      itemView.hideOptions();
    }
  }

  @Override
  public void onOptionsClick(AppointmentItemView itemView, final int position) {
    // Choosing the menu entry leads to confirmCancel, which asks for confirmation before any
    // request is sent.
    itemView.showMenu(repository.getCancelJobLabel(), () -> confirmCancel(position));
  }

  public void onShareClicked() {
    if (mainNavigator != null) mainNavigator.share();
  }

  @Override
  public int getCount() {
    return appointments.size();
  }
}
