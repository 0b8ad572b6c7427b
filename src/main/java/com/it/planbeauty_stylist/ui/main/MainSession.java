package com.it.planbeauty_stylist.ui.main;

import com.it.planbeauty_stylist.base.mvp.AppHelper;

/**
 * Session state and user-facing strings the main presenter needs.
 */
public interface MainSession extends AppHelper {
    String getYesLabel();

    String getInviteStylistMessage();

    boolean isLocationEnabled();

    boolean isFcmTokenUpdated();

    /**
     * Sends the stored FCM token to the server in the background.
     */
    void updateFcmToken();

    String getInviteCustomerMessage();

    String getLogoutMessage();

    String getDoublePressExitMessage();

    String getNoLabel();
}
