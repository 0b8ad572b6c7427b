/*
 * Drives a profile editing screen around one held profile object. start loads the profile from the
 * data source, replaces the held copy and pushes each field to the view. Setters and picker
 * results then change that copy: choosing a country clears state and city, and choosing a state
 * clears city. The city picker opens only once a state is set, and the state picker only once a
 * country is set. The first save click only enters edit mode; later clicks trim and validate the
 * fields, send the profile and call start again, and photo uploads follow the same show-loading,
 * send, reload path.
 */
package com.it.planbeauty_stylist.ui.main.phone;

import com.it.planbeauty_stylist.base.mvp.BasePresenter;
import com.it.planbeauty_stylist.callbacks.Converter;
import com.it.planbeauty_stylist.model.profile.CityListResponse;
import com.it.planbeauty_stylist.model.profile.CountryListResponse;
import com.it.planbeauty_stylist.model.profile.StateListResponse;
import com.it.planbeauty_stylist.model.profile.StylistApiResponse.StylistProfileData;
import com.it.planbeauty_stylist.ui.main.MainView;
import com.it.planbeauty_stylist.utils.StringUtils;

import java.io.File;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps an editable copy of the profile; start replaces it and leaves edit mode.
 */
public class PhonePresenterImpl extends BasePresenter<PhoneUpdateView, ProfileDataSource>
        implements PhonePresenter {

    /**
     * False until the first save click, and reset by start. While false, a save click enters edit
     * mode instead of saving, and the update-phone click does nothing.
     */
    private boolean editing = false;
    /**
     * Starts empty and is replaced wholesale in start. Setters and pickers change it in place, and
     * saveProfile sends it as it stands.
     */
    private StylistProfileData profile = new StylistProfileData();
    private MainView navigator;
    /**
     * Set from the fetched profile; openProfile does nothing while it is null or empty.
     */
    private String profileLink;

    PhonePresenterImpl(PhoneUpdateView view,
                       ProfileDataSource repository) {
        super(view, repository);
        // The navigator is taken from the view once, at construction, and every navigation method
        // checks it for null.
        this.navigator = view.getNavigator();
    }

    @Override
    public void goBack() {
        MainView navigator = this.navigator;
        if (navigator != null) {
            navigator.goBack();
        }
    }

    @Override
    public void openProfile() {
        if (navigator != null && StringUtils.isNotEmpty(this.profileLink)) {
            navigator.openUrl(profileLink);
        }
    }

    @Override
    public String getEventAction() {
        // onEvent matches against this same string, so the two must stay equal.
        return "action.phone.updated";
    }

    @Override
    public void onCityFieldClicked() {
        // The city picker is filtered by the current state; without one the view shows an error
        // instead.
        if (profile.getState() != null) {
            view.openCityPicker(profile.getState());
        } else {
            view.showNoStateSelected();
        }
    }

    @Override
    public List<String> getEventNames() {
        // Each name here has a matching case in onSelectionChanged.
        return Arrays.asList("country.selected",
                "state.selected", "city.selected");
    }

    @Override
    public void onEvent(String name, Converter<Serializable, String> payload,
                        Converter<String, String> payloadStr) {
        // Only the phone-updated action is handled. Its payload is applied only when the country
        // is a CountryInfo: dial code D and number N are stored and shown as "D N".
        if ("action.phone.updated".equals(name)) {
            Serializable country = payload.convert("country");
            String phoneNum = payloadStr.convert("phone_number");
            if (country instanceof CountryListResponse.CountryInfo) {
                CountryListResponse.CountryInfo info = (CountryListResponse.CountryInfo) country;
                profile.setDialCode(info.getPhoneCode());
                profile.setPhone(phoneNum);
                view.showPhone(profile.getDialCode().concat(" ")
                        .concat(profile.getPhone()));
            }
        }
    }

    @Override
    public void start() {
        // Each call resets the screen to view mode and reloads from the server, so any unsaved
        // edits are discarded. This is also how the screen refreshes after a save or a photo
        // upload.
        view.showLoading();
        view.exitEditMode();
        editing = false;

        repository.fetchProfile(result -> {
            // Only the first data element is used. fetchProfile reports an error instead of
            // calling back when the list is empty.
            StylistProfileData data = (StylistProfileData) result.getData().get(0);
            profile = data;
            profileLink = data.stylistProfileLink;
            view.hideLoading();
            view.showProfileLink(StringUtils.getPhotoUrl(profileLink));
            view.showUsername(data.getUsername());

            // trim removes the joining space when a part is empty: dial code "" and phone "123"
            // give " 123", which becomes "123".
            view.showPhone(data.getDialCode().concat(" ")
                    .concat(data.getPhone()).trim());

            view.showAddress(data.getAddress());
            view.showEmail(data.getEmail());
            if (StringUtils.isNotEmpty(data.getProfilePic())) {
                view.showImage(data.getProfilePic());
            }

            // The country falls back to the name; state and city have their own fields.
            view.showCountryName(data.getName());
            // A country object, when present, replaces the fallback name shown just above.
            if (data.getCountry() != null) {
                view.showCountryName(data.getCountry().getName());
            }

            if (data.getState() != null) {
                view.showStateName(data.getState().getStateName());
            }

            if (data.getCity() != null) {
                view.showCity(data.getCity().getCity());
            }
        }, this::handleResult);
    }

    @Override
    public void onPhotoSelected(File file) {
        // Only a non-null file that exists is accepted. The local image is shown at once, before
        // the upload completes.
        if (file != null && file.exists()) {
            view.showImage(file.getAbsolutePath());
            uploadPhoto(file);
        }
    }

    private void uploadPhoto(File file) {
        view.showLoading();
        // On success the profile is reloaded through start, which also leaves edit mode; errors go
        // to handleResult.
        repository.uploadPhoto(file, result -> {
            view.hideLoading();
            start();
        }, this::handleResult);
    }

    @Override
    public void onSelectionChanged(String name, Converter<Serializable, String> result) {
        // Each event name reads its own key from the converter; unknown names are ignored.
        switch (name) {
            case "country.selected":
                onCountrySelected(result.convert("country_key"));
                break;
            case "state.selected":
                onStateSelected(result.convert("state_key"));
                break;
            case "city.selected":
                onCitySelected(result.convert("city_key"));
                break;
            default:
                break;
        }
    }

    private void onCitySelected(Serializable city) {
        // Values that are not a CityInfo, including null, are ignored.
        if (city instanceof CityListResponse.CityInfo) {
            profile.setCity((CityListResponse.CityInfo) city);
            view.showCity(profile.getCity().getCity());
        }
    }

    private void onCountrySelected(Serializable country) {
        if (country instanceof CountryListResponse.CountryInfo) {
            profile.setCountry((CountryListResponse.CountryInfo) country);
            // The code is copied out because save validation and the update request read
            // countryCode, not the country object.
            profile.setCountryCode(profile.getCountry().getCode());
            view.showCountryName(profile.getCountry().getName());
            // The old state and city belong to the previous country, so both are cleared on screen
            // and in the profile.
            view.showStateName("");
            view.showCity("");
            profile.setState((StateListResponse.StateInfo) null);
            profile.setCity((CityListResponse.CityInfo) null);
        }
    }

    private void onStateSelected(Serializable state) {
        if (state instanceof StateListResponse.StateInfo) {
            profile.setState((StateListResponse.StateInfo) state);
            view.showStateName(profile.getState().getStateName());
            // A new state invalidates the chosen city, both on screen and in the profile.
            view.showCity("");
            profile.setCity((CityListResponse.CityInfo) null);
        }
    }

    @Override
    public void onCountryFieldClicked() {
        view.openCountryPicker();
    }

    @Override
    public void setUsername(String username) {
        // Stored untrimmed; onSaveClicked trims it before validating.
        profile.username = username;
    }

    @Override
    public void setAddress(String address) {
        profile.address = address;
    }

    @Override
    public void onShareClicked() {
        MainView navigator = this.navigator;
        if (navigator != null) {
            navigator.share();
        }
    }

    @Override
    public void setEmail(String email) {
        profile.email = email;
    }

    @Override
    public void onStateFieldClicked() {
        // The state picker is filtered by the chosen country.
        if (profile.getCountry() != null) {
            view.openStatePicker(profile.getCountry());
        } else {
            view.showNoCountrySelected();
        }
    }

    @Override
    public void onPhotoClicked() {
        view.openPhotoPicker();
    }

    @Override
    public void onPasswordEditClicked() {
    }

    @Override
    public void onSaveClicked() {
        if (editing) {
            // Fields are trimmed and written back first, then checked in a fixed order, so only
            // the first failure is shown. For example, an empty username hides an invalid email. A
            // 9-character phone against a minimum of 10 shows the min-length error.
            int minLength = repository.getMinPhoneLength();
            profile.setUsername(profile.getUsername().trim());
            profile.setPhone(profile.getPhone().trim());
            profile.setEmail(profile.getEmail().trim());
            profile.setAddress(profile.getAddress().trim());
            if (profile.getUsername().isEmpty()) {
                view.showUsernameRequired();
            } else if (profile.getPhone().isEmpty()) {
                view.showPhoneRequired();
            } else if (profile.getPhone().length() < minLength) {
                view.showMinLengthError(minLength);
            } else if (profile.getEmail().isEmpty()) {
                view.showEmailRequired();
            } else if (StringUtils.isInvalidEmail(profile.getEmail())) {
                view.showInvalidEmail();
            } else if (StringUtils.isEmpty(profile.getCountryCode())) {
                view.showNoCountrySelected();
            } else if (StringUtils.isEmpty(profile.getAddress())) {
                view.showAddressRequired();
            } else {
                saveProfile();
            }
        } else {
            view.enterEditMode();
            editing = true;
        }
    }

    private void saveProfile() {
        view.showLoading();
        // The whole held profile is sent. Success reloads through start, which exits edit mode;
        // errors go to handleResult.
        repository.updateProfile(profile, result -> {
            view.hideLoading();
            start();
        }, this::handleResult);
    }

    @Override
    public void onUpdatePhoneClicked() {
        // The phone dialog opens only in edit mode.
        if (editing) {
            view.showUpdatePhoneDialog();
        }
    }
}
