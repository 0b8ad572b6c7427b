/*
 * Setters that one appointment row exposes so the presenter can fill in its image, date line,
 * address and service name.
 */
package com.it.planbeauty_stylist.ui.main.appointment2;

import com.it.planbeauty_stylist.base.mvp.DataCallback;

public interface AppointmentItemView extends DataCallback {

    void setServiceImage(String image);

    void setDateTime(String appNumber, String appDate, String appTime);

    void setAddress(String address);

    void setServiceName(String serviceName);

}
