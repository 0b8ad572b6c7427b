package com.it.planbeauty_stylist.ui.launcher.intro;

import com.it.planbeauty_stylist.base.mvp.AppHelper;
import com.it.planbeauty_stylist.callbacks.Pair2;

import java.util.List;

/**
 * Source of intro page title and message pairs.
 */
public interface IntroDataSource extends AppHelper {
    List<Pair2<String, String>> getIntroPages();
}
