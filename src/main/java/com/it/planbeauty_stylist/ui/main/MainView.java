package com.it.planbeauty_stylist.ui.main;

import com.it.planbeauty_stylist.base.mvp.LoadingView;
import com.it.planbeauty_stylist.callbacks.VoidCallback;
import com.it.planbeauty_stylist.model.profile.booking.NearbyBookingResponse;

/**
 * Operations the main presenter drives on the screen.
 */
public interface MainView extends LoadingView {
    void setAvatar(String imageUrl);

    void showSnackbar(String message);

    boolean isDrawerOpen();

    void openProfile();

    /**
     * Shows the invoice in earnings mode above the current screen with a back stack entry.
     */
    void showEarningsInvoice(String appointmentId);

    void showEarnings();

    void dialNumber(String phone);

    boolean isHomeFragmentShown();

    void openLauncher();

    void openDrawer();

    void setUserName(String userName);

    void showAppointments();

    void closeDrawer();

    void lockDrawer();

    void showPortfolio();

    void showHome();

    void showBookings();

    void openDirections(double startLat, double startLng, double endLat, double endLng);

    void showMap(NearbyBookingResponse.NearbyBooking nearbyAppointment);

    void showConfirmDialog(String msg, String yesLabel, String noLabel, VoidCallback onYes);

    void showAppointmentDetail(NearbyBookingResponse.NearbyBooking nearbyAppointment);

    void callNumber(String phone);

    void showWorkArea();

    void showMyServices();

    void openUrl(String url);

    void unlockDrawer();

    /**
     * Swaps in the invoice without a back stack entry.
     */
    void replaceWithInvoice(String appointmentId);

    /**
     * Swaps in the invoice with a back stack entry.
     */
    void showInvoice(String appointmentId);

    void goBack();

    void showCalendar();

    boolean isSnackbarShown();

    void closeActivity();

    /**
     * Performs the default Back, unlike goBack which goes through the presenter.
     */
    void exitApp();

    void setStylistLink(String stylistLink);

    void openAppSettings();

    /**
     * Opens a share chooser with the stylist link, the page where customers see the profile,
     * portfolio, services and hours.
     */
    void share();

    /**
     * Opens a text message to the given phone number.
     */
    void openChat(String phone);

    /**
     * Shows the message in a dialog whose share button opens the same chooser as share().
     */
    void showDialog(String message);

    /**
     * Asks the user to turn location on; OK opens the location settings.
     */
    void showGpsDialog();
}
