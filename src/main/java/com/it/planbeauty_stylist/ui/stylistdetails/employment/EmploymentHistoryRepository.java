/*
 * Data source for the employment step. It loads and saves the entries as one whole list through
 * start, success and failure callbacks, so a save passes every entry rather than only the changed
 * ones. It also supplies the page title label.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.employment;

import java.util.List;

import com.it.planbeauty_stylist.base.mvp.AppHelper;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.callbacks.VoidCallback;
import com.it.planbeauty_stylist.model.profile.EmploymentHistoryInfo;

public interface EmploymentHistoryRepository extends AppHelper {
    void loadEmploymentHistory(VoidCallback onStart, ResultCallback<List<EmploymentHistoryInfo>> onSuccess, ErrorCallback onFailure);

    void saveEmploymentHistory(List<EmploymentHistoryInfo> list, VoidCallback onStart, VoidCallback onSuccess, ErrorCallback onFailure);

    String getTitleLabel();
}
