package com.it.planbeauty_stylist.ui.main.home;

import com.it.planbeauty_stylist.base.mvp.DataCallback;

/**
 * The setters the presenter calls to fill one appointment row.
 */
public interface AppointmentItemView extends DataCallback {

    void setPrice(String price);

    void setBookingInfo(String id, String date, String time);

    void setServiceName(String service);

    void setCustomerName(String customer);
}
