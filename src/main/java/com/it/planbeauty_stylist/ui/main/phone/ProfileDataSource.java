/*
 * Abstracts profile loading, saving and photo upload for the presenter. Each remote call reports
 * through either a result callback or an error callback. getMinPhoneLength supplies the length
 * rule that save validation applies to the phone number.
 */
package com.it.planbeauty_stylist.ui.main.phone;

import com.it.planbeauty_stylist.base.mvp.AppHelper;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.model.profile.StylistApiResponse;
import com.it.planbeauty_stylist.model.profile.StylistApiResponse.StylistProfileData;

import java.io.File;

public interface ProfileDataSource extends AppHelper {

    void updateProfile(StylistProfileData profile,
                       ResultCallback<Boolean> resultCallback,
                       ErrorCallback errorCallback);

    void uploadPhoto(File photo,
                     ResultCallback<Boolean> resultCallback,
                     ErrorCallback errorCallback);

    /**
     * The result callback receives the whole response; the presenter uses only its first data
     * element.
     */
    void fetchProfile(ResultCallback<StylistApiResponse> resultCallback,
                       ErrorCallback errorCallback);

    int getMinPhoneLength();

}
