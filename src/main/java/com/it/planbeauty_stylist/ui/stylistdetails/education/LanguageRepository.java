/*
 * Data and text source for the education step. It fetches and saves the record, each call with a
 * show-loading hook, a success callback and an ErrorCallback. It also supplies the title and the
 * error messages the presenter shows.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.education;

import com.it.planbeauty_stylist.base.mvp.AppHelper;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.callbacks.VoidCallback;
import com.it.planbeauty_stylist.model.profile.EducationInfo;

public interface LanguageRepository extends AppHelper {
    String getEmptyMessage();

    String getRequiredMessage();

    void saveRecord(EducationInfo info, VoidCallback showLoading,VoidCallback onSuccessCallback, ErrorCallback onFailCallback);

    void fetchRecord(VoidCallback showLoading,ResultCallback<EducationInfo> onSuccessCallback, ErrorCallback onFailCallback);

    String getFutureDateMessage();

    String getEmptySchoolMessage();

    String getEducationTitle();
}
