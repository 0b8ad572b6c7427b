/*
 * Callbacks the intro presenter needs from its host: refresh the pager and reach the launcher.
 */
package com.it.planbeauty_stylist.ui.launcher.intro;

import com.it.planbeauty_stylist.base.mvp.LoadingView;
import com.it.planbeauty_stylist.ui.launcher.LauncherView;

public interface IntroHost extends LoadingView {
    void notifyPagesChanged();
    LauncherView getLauncher();
}
