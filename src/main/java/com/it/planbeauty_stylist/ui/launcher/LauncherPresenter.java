/*
 * Launcher presenter contract: the start hook plus back handling delegated from the activity.
 */
package com.it.planbeauty_stylist.ui.launcher;

import com.it.planbeauty_stylist.base.mvp.Presenter;

public interface LauncherPresenter extends Presenter {
    void handleBackPress();
}
