/*
 * Supplies MainPresenterImpl with its texts and state. Each getter resolves its string resource on
 * every call, with no caching.
 */
package com.it.planbeauty_stylist.ui.main;

import android.content.Context;

import com.it.planbeauty_stylist.base.mvp.BaseRepository;
import com.it.planbeauty_stylist.utils.DeviceUtils;
import com.it.planbeauty_stylist.utils.SessionValidationTask;
import com.planbeautyapp.stylist.R;

/**
 * Session source for the main screen. It reads labels from resources, the token flag from userCache
 * and the GPS state from the device.
 */
class MainStringsImpl extends BaseRepository implements MainSession {
    MainStringsImpl(Context context) {
        super(context);
    }

    @Override
    public String getYesLabel() {
        return context.getString(R.string.label_yes);
    }

    @Override
    public String getInviteStylistMessage() {
        return context.getString(R.string.msg_invite_stylist);
    }

    @Override
    public boolean isLocationEnabled() {
        // Reads the current GPS state on each call, so the result follows changes made while the
        // app is open.
        return DeviceUtils.isGpsEnabled(context);
    }

    @Override
    public boolean isFcmTokenUpdated() {
        // userCache comes from BaseRepository; this flag is what decides whether the presenter's
        // start asks for a token update.
        return userCache.isFcmTokenUpdated();
    }

    @Override
    public void updateFcmToken() {
        // Starts SessionValidationTask with the context instead of sending the token here; this
        // class never sets the flag that isFcmTokenUpdated reads.
        SessionValidationTask.start(context);
    }

    @Override
    public String getInviteCustomerMessage() {
        return context.getString(R.string.msg_invite_customer);
    }

    @Override
    public String getLogoutMessage() {
        return context.getString(R.string.dialog_logout_text);
    }

    @Override
    public String getDoublePressExitMessage() {
        return context.getString(R.string.msg_double_press_to_exit);
    }

    @Override
    public String getNoLabel() {
        return context.getString(R.string.label_no);
    }
}
