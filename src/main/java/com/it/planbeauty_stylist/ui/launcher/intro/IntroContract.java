/*
 * Marker presenter contract for the intro screen; it adds nothing to Presenter.
 */
package com.it.planbeauty_stylist.ui.launcher.intro;

import com.it.planbeauty_stylist.base.mvp.Presenter;

public interface IntroContract extends Presenter {
}
