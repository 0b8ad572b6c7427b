/*
 * Row-level contract for the earnings list: how many rows there are, filling a row's view, and
 * handling a row click.
 */
package com.it.planbeauty_stylist.ui.main.earnings;

import com.it.planbeauty_stylist.base.mvp.ActionCallback;

public interface EarningsItemPresenter extends ActionCallback {

    void bindEarningsItem(EarningsItemView iView, int position);

    void onEarningsItemClicked(EarningsItemView iView, int position);

    int getEarningsCount();
}
