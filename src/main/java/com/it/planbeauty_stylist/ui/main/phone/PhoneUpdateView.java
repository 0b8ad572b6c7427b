package com.it.planbeauty_stylist.ui.main.phone;

import com.it.planbeauty_stylist.base.mvp.LoadingView;
import com.it.planbeauty_stylist.model.profile.CountryListResponse;
import com.it.planbeauty_stylist.model.profile.StateListResponse;
import com.it.planbeauty_stylist.ui.main.MainView;

/**
 * View for the profile screen; location fields are shown as plain text.
 */
public interface PhoneUpdateView extends LoadingView {

    void showLocation(String name);

    void showPhoneRequired();

    void showPhoto(String photoUrl);

    void showStateName(String name);

    void openStatePicker();

    void clearErrors();

    void showAddressRequired();

    void showPhone(String phone);

    void showCity(String name);

    /**
     * Shows an existing country choice; openCountryPicker is used when none is set.
     */
    void showCountry(CountryListResponse.CountryInfo data);

    void showState(StateListResponse.StateInfo stateInfo);

    void openCountryPicker();

    MainView getNavigator();

    /**
     * Receives the required minimum so the message can include it.
     */
    void showMinLengthError(int minLength);

    /**
     * Only asked for while in edit mode.
     */
    void showDiscardDialog();

    void showInvalidEmail();

    void showUsername(String username);

    void showImage(String profilePic);

    void showEmailRequired();

    void showProgress();

    void showUsernameRequired();

    /**
     * Switches fields to editable; the next save validates and submits.
     */
    void enterEditMode();

    void showAddress(String address);

    void showEmail(String email);

    void hideProgress();
}
