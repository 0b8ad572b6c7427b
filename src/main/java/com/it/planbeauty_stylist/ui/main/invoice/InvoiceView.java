/*
 * Everything the invoice presenter can set or toggle on its screen, plus getNavigator for
 * screen-level actions and the earnings-mode flag.
 */
package com.it.planbeauty_stylist.ui.main.invoice;

import com.it.planbeauty_stylist.base.mvp.LoadingView;
import com.it.planbeauty_stylist.ui.main.MainView;


public interface InvoiceView extends LoadingView {

    /**
     * May return null when the host cannot navigate, so callers check before use.
     */
    MainView getNavigator();

    void setServiceImage(String serviceImage);

    void setProfileImage(String profileImage);

    void setProfileName(String profileName);

    void setServiceName(String serviceName);

    void setOrderNumber(String orderNumber);

    void setBookingDate(String bookingDate);

    void setAddress(String address);

    void setStatus(String status);

    /**
     * Called only when the booking carries a rating.
     */
    void setRating(float rating);

    void hideCancelledLabel();

    /**
     * Opens the review dialog for the appointment status id kept by the presenter.
     */
    void showReviewDialog(String appointmentId);

    void hideFeedbackButton();

    void showFeedbackButton();

    void setStartTime(String startTime);

    void setEndTime(String endTime);

    void setAdminPrice(String adminPrice);

    void setBasePrice(String basePrice);

    void setTaxPrice(String taxPrice);

    void setTipAmount(String formattedAmount);

    void showStatus();

    void hideStatus();

    void setTotalEarning(String formattedAmount);

    void showCancelledLabel();

    void setPhoneNumber(String phoneNumber);

    void setEarnings(String formattedAmount);

    /**
     * True when the screen was opened for earnings; the presenter then hides the status and
     * feedback button and ignores feedback taps.
     */
    boolean isDisplayingForEarnings();
}
