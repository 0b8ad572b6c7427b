/*
 * Stores and reads the stylist's profession info through the details store of the inherited user
 * cache, and returns localized labels and error texts for the profession screen from the inherited
 * context. Both data methods finish synchronously on the calling thread: they call onStart before
 * touching the store and the success callback after it.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.licence;

import android.content.Context;

import com.it.planbeauty_stylist.base.mvp.BaseRepository;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.callbacks.VoidCallback;
import com.it.planbeauty_stylist.model.profile.ProfessionInfo;
import com.planbeautyapp.stylist.R;

/**
 * LicenceRepositoryImpl is an implementation of the LicenceRepository,
 * responsible for storing and loading the profession details of the stylist
 * in the application preferences.
 */

public final class LicenceRepositoryImpl extends BaseRepository
        implements LicenceRepository {


    public LicenceRepositoryImpl(Context context) {
        super(context);
    }


    @Override
    public void saveLicenceDetails(ProfessionInfo professionInfo, VoidCallback onStart,
                                   VoidCallback onSuccess, ErrorCallback onFailure) {
        // onStart runs before the save so the caller can react first; onSuccess follows only if
        // saveProfessionInfo returns without throwing.
        onStart.invoke();
        userCache.getDetailsStore().saveProfessionInfo(professionInfo);
        onSuccess.invoke();
    }


    @Override
    public void loadLicenceDetails(VoidCallback onStart,
                                   ResultCallback<ProfessionInfo> onSuccess,
                                   ErrorCallback onFailure) {

        onStart.invoke();

        // The stored value is passed on exactly as getProfessionInfo returns it, with no null
        // check here.
        onSuccess.onResult(userCache.getDetailsStore().getProfessionInfo());

    }


    @Override
    public String getProfessionTitle() {
        return context.getString(R.string.label_profession);
    }

    @Override
    public String getNoExpertiseMessage() {
        return context.getString(R.string.error_select_atleast_one_expertise);
    }

    @Override
    public String getNoPositionMessage() {
        return context.getString(R.string.error_select_atleast_one_position);
    }

}
