/*
 * Declares the data source behind LicenceDetailsPresenter's load, save and message texts.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.licence;

import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.callbacks.VoidCallback;
import com.it.planbeauty_stylist.base.mvp.AppHelper;
import com.it.planbeauty_stylist.model.profile.ProfessionInfo;

/**
 * Supplies the step title and selection messages, and loads or saves the licence record.
 */
public interface LicenceRepository extends AppHelper {
    String getProfessionTitle();

    /**
     * submit() shows this when no position flag is set. It shows getNoExpertiseMessage instead
     * when positions are set but no expertise flag is.
     */
    String getNoPositionMessage();

    String getNoExpertiseMessage();

    /**
     * The presenter treats a null result as nothing to show.
     */
    void loadLicenceDetails(VoidCallback onStart, ResultCallback<ProfessionInfo> onSuccess, ErrorCallback onFailure);

    void saveLicenceDetails(ProfessionInfo professionInfo, VoidCallback onStart, VoidCallback onSuccess, ErrorCallback onFailure);
}
