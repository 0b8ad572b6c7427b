/*
 * Row-level presenter contract: it reports how many languages exist, fills a row by its position
 * and records checkbox changes.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.education;

import com.it.planbeauty_stylist.base.mvp.ActionCallback;

public interface LanguagePresenter extends ActionCallback {

    int getLanguageCount();

    void bindHolder(LanguageHolderView holderView, int position);

    void onLanguageChecked(boolean checked, LanguageHolderView holderView, int position);

}
