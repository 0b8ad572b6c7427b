/*
 * Screen-level actions the education form calls: validate, submit, cancel, add events and open the
 * date picker.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.education;

import com.it.planbeauty_stylist.base.mvp.Presenter;

public interface LanguagePresenterContract extends Presenter {

    boolean isValid();

    void submit();

    void cancel();

    void addAttendedEvent(String string);

    void showDatePicker();

}
