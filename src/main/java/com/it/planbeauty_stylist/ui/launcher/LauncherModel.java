/*
 * Repository contract the launcher presenter queries to choose the first screen.
 */
package com.it.planbeauty_stylist.ui.launcher;

import com.it.planbeauty_stylist.base.mvp.AppHelper;

public interface LauncherModel extends AppHelper {
    boolean hasStylistProfile();

    boolean isLoggedIn();
}
