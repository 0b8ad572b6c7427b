/*
 * Marker interface that ties the appointment screen's presenter to the base Presenter type.
 */
package com.it.planbeauty_stylist.ui.main.appointment2;

import com.it.planbeauty_stylist.base.mvp.Presenter;

public interface AppointmentScreenPresenter extends Presenter {

}
