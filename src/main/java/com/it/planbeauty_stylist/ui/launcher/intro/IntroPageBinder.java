/*
 * Gives the page fragments their count and fills a page by index.
 */
package com.it.planbeauty_stylist.ui.launcher.intro;

import java.io.Serializable;

public interface IntroPageBinder extends Serializable {
    void bindPage(IntroView view, int position);

    int getCount();
}
