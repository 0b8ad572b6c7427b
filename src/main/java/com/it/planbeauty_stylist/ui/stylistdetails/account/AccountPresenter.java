/*
 * Contract for the account step's presenter. The view forwards clicks, text edits, permission
 * results, image picks and broadcasts to it, and it decides what the view shows and when the info
 * is saved.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.account;

import com.it.planbeauty_stylist.base.mvp.Presenter;
import com.it.planbeauty_stylist.callbacks.Converter;

import java.io.Serializable;

public interface AccountPresenter extends Presenter {

  void onLocationClicked();

  String getActionName();

  void onBroadcastReceived(String action, Converter<String, String> onPhoneNumberReceived,
      Converter<Serializable, String> onCountryReceived);

  void onPermissionResult(int requestCode);

  void onSaveClicked();

  void onImageSelected(String imageFilePath);

  void onAddressChanged(String address);

  void onAvatarClicked();

  void onFullNameChanged(String fullName);

  boolean isEditable();

  void onPhoneClicked();

  void onEmailChanged(String emailAddress);
}
