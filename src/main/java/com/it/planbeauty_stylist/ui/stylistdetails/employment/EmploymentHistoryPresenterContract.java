/*
 * Screen-level presenter actions for submitting, checking validity and cancelling the employment
 * form.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.employment;

import com.it.planbeauty_stylist.base.mvp.Presenter;

public interface EmploymentHistoryPresenterContract extends Presenter {
    void submit();

    boolean isValid();

    void cancel();
}
