/*
 * Setters a presenter calls to fill one appointment row: image, booking id with date and time,
 * address, and service name.
 */
package com.it.planbeauty_stylist.ui.main.home;

import com.it.planbeauty_stylist.base.mvp.DataCallback;

public interface AppointmentItemView extends DataCallback {

    void setServiceImage(String imageUrl);

    void setBookingInfo(String id, String date, String time);

    void setAddress(String address);

    void setServiceName(String serviceName);
}
