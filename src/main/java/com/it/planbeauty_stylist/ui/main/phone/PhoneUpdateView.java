/*
 * Defines what the profile presenter asks of its screen. It shows profile fields and validation
 * errors, switches between view and edit mode, opens the country, state, city and photo pickers
 * and the phone dialog, and supplies the navigator. Loading indicators come from the extended
 * LoadingView.
 */
package com.it.planbeauty_stylist.ui.main.phone;

import com.it.planbeauty_stylist.base.mvp.LoadingView;
import com.it.planbeauty_stylist.model.profile.CountryListResponse;
import com.it.planbeauty_stylist.model.profile.StateListResponse;
import com.it.planbeauty_stylist.ui.main.MainView;

public interface PhoneUpdateView extends LoadingView {

    void showCountryName(String name);

    void showPhoneRequired();

    void showProfileLink(String link);

    void showStateName(String name);

    void showNoStateSelected();

    void exitEditMode();

    void showAddressRequired();

    void showPhone(String phone);

    void showCity(String name);

    /**
     * Opens the state picker for the chosen country; showNoCountrySelected is used when none is set.
     */
    void openStatePicker(CountryListResponse.CountryInfo data);

    /**
     * Called only with a non-null state; otherwise the presenter calls showNoStateSelected.
     */
    void openCityPicker(StateListResponse.StateInfo stateInfo);

    void showNoCountrySelected();

    /**
     * Read once, when the presenter is constructed.
     */
    MainView getNavigator();

    /**
     * Receives the minimum phone length that the trimmed number fell short of.
     */
    void showMinLengthError(int minLength);

    void showUpdatePhoneDialog();

    void showInvalidEmail();

    void showUsername(String username);

    void showImage(String profilePic);

    void showEmailRequired();

    void openPhotoPicker();

    void showUsernameRequired();

    void enterEditMode();

    void showAddress(String address);

    void showEmail(String email);

    void openCountryPicker();
}
