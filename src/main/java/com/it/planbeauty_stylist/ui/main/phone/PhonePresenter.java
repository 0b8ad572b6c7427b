/*
 * Declares the actions that a stylist profile screen forwards to its presenter: navigation,
 * sharing, field edits, country, state and city pickers, photo selection, saving, and phone
 * updates. It also declares the event names and payload converters through which results from
 * other screens reach the presenter.
 */
package com.it.planbeauty_stylist.ui.main.phone;

import com.it.planbeauty_stylist.base.mvp.Presenter;
import com.it.planbeauty_stylist.callbacks.Converter;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public interface PhonePresenter extends Presenter {

    void goBack();

    void openProfile();

    String getEventAction();

    void onCityFieldClicked();

    List<String> getEventNames();

    void onEvent(String name, Converter<Serializable, String> payload, Converter<String, String> payloadStr);

    void onPhotoSelected(File file);

    void onSelectionChanged(String name, Converter<Serializable, String> result);

    void onCountryFieldClicked();

    void setUsername(String username);

    void setAddress(String address);

    void onShareClicked();

    void setEmail(String email);

    void onStateFieldClicked();

    void onPhotoClicked();

    void onPasswordEditClicked();

    void onSaveClicked();

    void onUpdatePhoneClicked();
}
