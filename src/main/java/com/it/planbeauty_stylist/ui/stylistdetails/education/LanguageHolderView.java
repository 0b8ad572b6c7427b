/*
 * Row view that the presenter writes one language's name and checked state into.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.education;

import com.it.planbeauty_stylist.base.mvp.DataCallback;

public interface LanguageHolderView extends DataCallback {

    void setLanguage(String language);

    void setChecked(boolean checked);
}
