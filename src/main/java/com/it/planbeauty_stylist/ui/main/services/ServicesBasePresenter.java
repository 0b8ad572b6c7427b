/*
 * Presenter type the services fragment holds; it adds nothing to Presenter.
 */
package com.it.planbeauty_stylist.ui.main.services;

import com.it.planbeauty_stylist.base.mvp.Presenter;

public interface ServicesBasePresenter extends Presenter {

}
