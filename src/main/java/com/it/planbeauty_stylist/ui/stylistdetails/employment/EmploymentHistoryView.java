/*
 * Setters a single employment row exposes, so the presenter can write an entry's fields and the
 * page title into it.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.employment;

import com.it.planbeauty_stylist.base.mvp.DataCallback;

public interface EmploymentHistoryView extends DataCallback {
    void setEmployerName(String name);

    void setEmploymentTitle(String title);

    void setPageTitle(String title);

    void setPhoneNumber(String number);

    void setSupervisorName(String name);

    void setSupervisorNumber(String number);
}
