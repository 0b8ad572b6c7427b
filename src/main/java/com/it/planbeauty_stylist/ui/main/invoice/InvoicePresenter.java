/*
 * User actions on the invoice screen, which the view forwards to the presenter beside its
 * inherited start.
 */
package com.it.planbeauty_stylist.ui.main.invoice;

import com.it.planbeauty_stylist.base.mvp.Presenter;

public interface InvoicePresenter extends Presenter {

    void onFeedbackClicked();

    void onBackClicked();

    void onRefresh();

    void onShareClicked();

    void onPhoneNumberClicked();
}
