/*
 * Backs the account step with string resources for the title and error texts, and with the user
 * cache's details store for the account info. Load and save each call onStart, do their work, then
 * call the success callback within the same call. As a result, the presenter's loading indicator
 * is shown and hidden before the method returns.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.account;

import android.content.Context;

import com.it.planbeauty_stylist.base.mvp.BaseRepository;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.callbacks.VoidCallback;
import com.it.planbeauty_stylist.model.profile.AccountInfo;
import com.planbeautyapp.stylist.R;

public final class AccountRepositoryImpl extends BaseRepository
        implements AccountRepository {
    @Override
    public String getAccountInfoLabel() {
        // Each getter looks up one string resource, so the text follows the app's resources for
        // the current locale.
        String str = context.getString(R.string.label_account_info);
        return str;
    }

    @Override
    public String getEmptyAddressMessage() {
        String str = context.getString(R.string.error_empty_address);
        return str;
    }

    @Override
    public String getEmptyEmailMessage() {
        String str = context.getString(R.string.error_empty_email);
        return str;
    }

    @Override
    public String getEmptyNameMessage() {
        String str = context.getString(R.string.error_empty_user_name);
        return str;
    }

    @Override
    public String getInvalidEmailMessage() {
        String str = context.getString(R.string.error_invalid_email);
        return str;
    }

    @Override
    public String getMissingAvatarMessage() {
        String str = context.getString(R.string.error_select_avatar);
        return str;
    }

    @Override
    public void loadAccountInfo(VoidCallback onStart,
                                ResultCallback<AccountInfo> onSuccess, ErrorCallback onFailure) {
        onStart.invoke();
        AccountInfo storedInfo = userCache.getDetailsStore().getAccountInfo();
        AccountInfo accountInfo = storedInfo;
        // With nothing stored, an empty AccountInfo is passed on, so onSuccess always receives a
        // non-null object.
        if (storedInfo == null) {
            accountInfo = new AccountInfo();
        }
        onSuccess.onResult(accountInfo);
    }

    @Override
    public void saveAccountInfo(AccountInfo accountInfo, VoidCallback onStart,
                                VoidCallback onSuccess, ErrorCallback onFailure) {
        onStart.invoke();
        userCache.getDetailsStore().saveAccountInfo(accountInfo);
        onSuccess.invoke();
    }

    public AccountRepositoryImpl(Context context) {
        super(context);
    }
}
