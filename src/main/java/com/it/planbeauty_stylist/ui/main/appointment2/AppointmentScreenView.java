/*
 * Callbacks the appointment presenter uses to drive its screen beyond loading and messages,
 * including access to the navigator.
 */
package com.it.planbeauty_stylist.ui.main.appointment2;

import com.it.planbeauty_stylist.base.mvp.LoadingView;
import com.it.planbeauty_stylist.ui.main.MainView;

public interface AppointmentScreenView extends LoadingView {

    void showEmptyView();

    void hideEmptyView();

    MainView getNavigator();

    void refreshList();

}
