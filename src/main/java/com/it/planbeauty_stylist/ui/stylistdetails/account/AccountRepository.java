/*
 * Data source for the account step: it loads and saves AccountInfo through start, success and
 * failure callbacks, and supplies the screen's title and the text of each validation error.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.account;

import com.it.planbeauty_stylist.base.mvp.AppHelper;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.callbacks.VoidCallback;
import com.it.planbeauty_stylist.model.profile.AccountInfo;

public interface AccountRepository extends AppHelper {

  void loadAccountInfo(VoidCallback onStart, ResultCallback<AccountInfo> onSuccess,
      ErrorCallback onFailure);

  String getEmptyAddressMessage();

  String getInvalidEmailMessage();

  String getEmptyEmailMessage();

  String getMissingAvatarMessage();

  String getEmptyNameMessage();

  String getAccountInfoLabel();

  /**
   * onStart runs before saving and onSuccess after it.
   */
  void saveAccountInfo(AccountInfo accountInfo, VoidCallback onStart, VoidCallback onSuccess,
      ErrorCallback onFailure);
}
