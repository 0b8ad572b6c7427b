/*
 * Screen contract for the account step. Through it the presenter fills fields, shows or clears
 * per-field errors, and asks for permission, the gallery, the location picker or the phone dialog.
 * getStylistDetailsView gives the presenter its path to the host wizard screen.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.account;

import com.it.planbeauty_stylist.base.mvp.LoadingView;
import com.it.planbeauty_stylist.ui.stylistdetails.StylistDetailsView;

public interface AccountView extends LoadingView {

  void showAvatar(String imagePath);

  void showEmailError(String error);

  void clearEmailError();

  void showEmail(String emailAddress);

  void showAddressError(String error);

  void showNameError(String error);

  void clearNameError();

  void openLocationPicker();

  void requestPermission(int requestCode);

  void openGallery();

  void showAvatarError(String error);

  void clearAddressError();

  /**
   * The presenter null-checks the result before use.
   */
  StylistDetailsView getStylistDetailsView();

  boolean hasStorageAndCameraPermission();

  void showAddress(String address);

  void showFullName(String fullName);

  void showPhoneNumber(String phoneNumber);

  void showRegion(String region);

  void openPhoneNumberDialog();
}
