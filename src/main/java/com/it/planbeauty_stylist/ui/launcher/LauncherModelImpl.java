/*
 * Answers the launcher's routing questions from the user cache and context inherited through
 * BaseRepository.
 */
package com.it.planbeauty_stylist.ui.launcher;

import android.content.Context;

import com.it.planbeauty_stylist.base.mvp.BaseRepository;
import com.it.planbeauty_stylist.utils.NetworkUtils;
import com.it.planbeauty_stylist.utils.StringUtils;

class LauncherModelImpl extends BaseRepository implements LauncherModel {

    LauncherModelImpl(final Context context) {
        super(context);
    }

    @Override
    public boolean isNetworkUnavailable() {
        // Negates NetworkUtils.isNetworkAvailable to fit the AppHelper contract.
        return !NetworkUtils.isNetworkAvailable(context);
    }

    @Override
    public boolean hasStylistProfile() {
        // A profile counts as present when the cached details store reports itself updated.
        return userCache.getDetailsStore().isUpdated();
    }

    @Override
    public boolean isLoggedIn() {
        // A non-empty cached stylist id counts as being logged in.
        String user = userCache.getStylishId();
        return StringUtils.isNotEmpty(user);
    }
}
