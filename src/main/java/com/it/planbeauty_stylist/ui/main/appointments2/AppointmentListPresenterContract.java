/*
 * Presenter type that the appointments screen holds; it adds nothing to Presenter.
 */
package com.it.planbeauty_stylist.ui.main.appointments2;

import com.it.planbeauty_stylist.base.mvp.Presenter;

public interface AppointmentListPresenterContract extends Presenter {
}
