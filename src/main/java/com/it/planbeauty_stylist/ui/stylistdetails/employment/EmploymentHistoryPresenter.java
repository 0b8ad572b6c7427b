/*
 * Defines the calls a row holder makes into the presenter behind the list. The presenter reports
 * the row count, fills a row for a position through onBindItem, and receives each field edit as
 * the new text, the entry's position and the row view that made the edit.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.employment;

import com.it.planbeauty_stylist.base.mvp.ActionCallback;

public interface EmploymentHistoryPresenter extends ActionCallback {
    int getItemCount();

    void onBindItem(EmploymentHistoryView employmentHistoryView, int position);

    void onEmployerNameChanged(EmploymentHistoryView employmentHistoryView, String text, int position);

    void onEmploymentTitleChanged(EmploymentHistoryView employmentHistoryView, String text, int position);

    void onPhoneNumberChanged(EmploymentHistoryView employmentHistoryView, String text, int position);

    void onSupervisorNameChanged(EmploymentHistoryView employmentHistoryView, String text, int position);

    void onSupervisorNumberChanged(EmploymentHistoryView employmentHistoryView, String text, int position);
}
