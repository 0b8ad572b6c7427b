/*
 * Receives one intro page's title and message text.
 */
package com.it.planbeauty_stylist.ui.launcher.intro;

public interface IntroView {
    void setMessage(String message);

    void setTitle(String title);
}
