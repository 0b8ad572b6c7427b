/*
 * Supplies the intro pages as title and message pairs, in display order.
 */
package com.it.planbeauty_stylist.ui.launcher.intro;

import com.it.planbeauty_stylist.base.mvp.AppHelper;
import com.it.planbeauty_stylist.callbacks.Pair;

import java.util.List;

public interface IntroDataSource extends AppHelper {
    List<Pair<String, String>> getIntroPages();
}
