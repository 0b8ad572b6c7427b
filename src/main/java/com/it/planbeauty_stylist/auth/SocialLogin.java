package com.it.planbeauty_stylist.auth;

import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.callbacks.VoidCallback;

/**
 * Common interface for all social logins
 */

public interface SocialLogin {

    /**
     * Fires required callbacks based on login result
     *
     * @param onStart  Called when fetching data is just started
     * @param onResult Called with the fetched user profile
     * @param onError  Failure case callback
     */
    void login(VoidCallback onStart, ResultCallback<UserProfile> onResult, ErrorCallback onError);
}
