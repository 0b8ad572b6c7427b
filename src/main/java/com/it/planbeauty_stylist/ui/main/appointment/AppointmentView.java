/*
 * Lists the callbacks the presenter uses to fill the screen with one booking's fields as ready
 * strings. It also declares getNavigator, the host used to go back, share and dial.
 */
package com.it.planbeauty_stylist.ui.main.appointment;

import com.it.planbeauty_stylist.base.mvp.LoadingView;
import com.it.planbeauty_stylist.ui.main.MainView;

public interface AppointmentView extends LoadingView {
    void showBookingTime(String bookingTime);

    void showServiceTime(String servieTime);

    MainView getNavigator();

    void showServiceName(String serviceName);

    void showPhoneNumber(String phone);

    void showAddress(String address);

    void showProfileName(String profileName);

    void showProfileImage(String profileImage);

    void showBookingDate(String bookingDate);

    void showServiceImage(String serviceImg);

    void showOrderNumber(String orderNo);

    void showPrice(String price);
}
