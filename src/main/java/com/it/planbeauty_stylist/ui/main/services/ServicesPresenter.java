/*
 * Row-level operations the service adapter calls: item count, binding one row, and deleting the
 * item at a position.
 */
package com.it.planbeauty_stylist.ui.main.services;

import com.it.planbeauty_stylist.base.mvp.Presenter;

public interface ServicesPresenter extends Presenter {

    void bindItem(ServiceItemView view, int position);

    void onDeleteItem(boolean confirmed, int position, ServiceItemView view);

    int getItemCount();

}
