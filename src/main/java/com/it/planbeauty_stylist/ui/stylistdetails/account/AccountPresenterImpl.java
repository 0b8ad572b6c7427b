/*
 * Drives the account step of the wizard and keeps one AccountInfo as its working copy. start fills
 * that copy from the repository, and the view's edit, image-pick and phone-broadcast handlers keep
 * updating it. On save the fields are checked in a fixed order and only the first error is shown.
 * Only when every check passes is the copy handed to the repository, wrapped in the view's loading
 * indicator. A finished save is reported to the host wizard screen when the view can reach it.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.account;

import com.it.planbeauty_stylist.base.mvp.BasePresenter;
import com.it.planbeauty_stylist.callbacks.Converter;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.callbacks.VoidCallback;
import com.it.planbeauty_stylist.model.profile.AccountInfo;
import com.it.planbeauty_stylist.model.profile.CountryListResponse;
import com.it.planbeauty_stylist.ui.stylistdetails.StylistDetailsView;
import com.it.planbeauty_stylist.utils.StringUtils;

import java.io.File;
import java.io.Serializable;

import kotlin.text.StringsKt;

public final class AccountPresenterImpl extends BasePresenter<AccountView, AccountRepository>
    implements AccountPresenter {

  static {
    new Defaults();
  }

  /**
   * Working copy shared by every handler: edits land here, and onSaveClicked validates and saves
   * this same object, so start copies loaded values into it rather than replacing it.
   */
  private final AccountInfo accountInfo = new AccountInfo();

  @Override
  public String getActionName() {
    // Same string onBroadcastReceived compares against, so broadcasts under any other action are
    // ignored.
    return "action.phone.updated";
  }

  public AccountPresenterImpl(AccountView view, AccountRepository repository) {
    super(view, repository);
  }

  @Override
  public void onLocationClicked() {
    view.openLocationPicker();
  }

  @Override
  public void onPermissionResult(int requestCode) {
    // Opens the gallery only for the request code onAvatarClicked uses and only if permission is
    // now granted; any other result is ignored.
    if (requestCode == 11
        && view.hasStorageAndCameraPermission()) {
      view.openGallery();
    }
  }

  @Override
  public void onSaveClicked() {
    // Checks run top to bottom and stop at the first failure. For example, a picked avatar with
    // name "  " shows only the name error, because isBlank treats whitespace-only text as blank,
    // and nothing is saved until every check passes.
    if (!new File(accountInfo.getImagePath()).exists()) {
      view.showAvatarError(repository.getMissingAvatarMessage());
    } else if (StringsKt.isBlank(accountInfo.getFullName())) {
      view.showNameError(repository.getEmptyNameMessage());
    } else if (StringsKt.isBlank(accountInfo.getEmailAddress())) {
      view.showEmailError(repository.getEmptyEmailMessage());
    } else if (StringUtils.isInvalidEmail(accountInfo.getEmailAddress())) {
      view.showEmailError(repository.getInvalidEmailMessage());
    } else if (StringsKt.isBlank(accountInfo.getAddress())) {
      view.showAddressError(repository.getEmptyAddressMessage());
    } else {
      // Loading starts through showLoading; on success loading is hidden before the host is told,
      // and failures go to handleResult.
      repository.saveAccountInfo(accountInfo, view::showLoading,
              new VoidCallback() {
                  @Override
                  public final void invoke() {
                      view.hideLoading();
                      StylistDetailsView stylistView = view.getStylistDetailsView();
                      if (stylistView != null) {
                          stylistView.onSaveSuccess();
                      }

                  }
              },
              this::handleResult);
    }
  }

  @Override
  public void onAvatarClicked() {
    if (view.hasStorageAndCameraPermission()) {
      view.openGallery();
    } else {
      // 11 is the storage and camera permission request code
      view.requestPermission(11);
    }
  }

  @Override
  public void onPhoneClicked() {
    // Opens the phone-change dialog; its broadcast brings the new number back.
    view.openPhoneNumberDialog();
  }

  @Override
  public boolean isEditable() {
    return true;
  }

  @Override
  public void onBroadcastReceived(String action, Converter<String, String> onPhoneNumberReceived,
      Converter<Serializable, String> onCountryReceived) {
    if ("action.phone.updated".equals(action)) {
      // Each converter reads one extra by its key; the stored country stays unchanged unless the
      // extra is a CountryInfo.
      Serializable countryExtra = onCountryReceived.convert("country");
      if (countryExtra instanceof CountryListResponse.CountryInfo) {
        accountInfo.setCountry((CountryListResponse.CountryInfo) countryExtra);
      }
      accountInfo.setPhone(String.valueOf(onPhoneNumberReceived.convert(
              "phone_number")));
      // The phone goes to the phone field and the country code and name to the region field, as
      // after loading.
      view.showPhoneNumber(accountInfo.getPhone());
      // Region reads as phone code, a space, then name; for example "+1" and "Canada" give "+1
      // Canada".
      view.showRegion(accountInfo.getCountry().getPhoneCode() + " "
          + accountInfo.getCountry().getName());
    }
  }

  @Override
  public void onEmailChanged(String emailAddress) {
    // Each change handler stores the value and clears that field's error, so a message left by a
    // failed save goes away once the user edits the field.
    accountInfo.setEmailAddress(emailAddress);
    view.clearEmailError();
  }

  @Override
  public void onImageSelected(String imageFilePath) {
    accountInfo.setImagePath(imageFilePath);
    view.showAvatar(accountInfo.getImagePath());
  }

  @Override
  public void onAddressChanged(String address) {
    accountInfo.setAddress(address);
    view.clearAddressError();
  }

  @Override
  public void onFullNameChanged(String fullName) {
      accountInfo.setFullName(fullName);
      view.clearNameError();
  }

    @Override
    public void start() {
        // Runs when the screen opens: the title is set and stored info is loaded here.
        StylistDetailsView stylistView = view.getStylistDetailsView();
        if (stylistView != null) {
            stylistView.setTitle(repository.getAccountInfoLabel());
        }
        repository.loadAccountInfo(view::showLoading
                , new ResultCallback<AccountInfo>() {
                    @Override
                    public final void onResult(AccountInfo loaded) {
                        view.hideLoading();
                        // Loaded values are copied into the working copy before the fields are
                        // filled, so a save with no further edits sends the loaded values.
                        if (loaded != null) {
                            accountInfo.copyFrom(loaded);
                            view.showAvatar(loaded.getImagePath());
                            view.showFullName(loaded.getFullName());
                            // Each value goes to its own field.
                            view.showEmail(loaded.getEmailAddress());
                            view.showRegion(loaded.getCountry().getPhoneCode() + " " + loaded.getCountry().getName());
                            view.showPhoneNumber(loaded.getPhone());
                            view.showAddress(loaded.getAddress());


                        }
                    }
                }, this::handleResult);
    }

    private static final class Defaults {
        private Defaults() {
        }
    }
}
