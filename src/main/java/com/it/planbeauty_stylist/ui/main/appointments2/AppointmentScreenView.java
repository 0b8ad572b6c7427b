/*
 * Screen-level operations the appointments presenter drives: loading state, alerts, confirmation
 * dialogs, empty-state toggling, list refresh, and the hosting activity used for navigation.
 */
package com.it.planbeauty_stylist.ui.main.appointments2;

import com.it.planbeauty_stylist.base.mvp.LoadingView;
import com.it.planbeauty_stylist.callbacks.VoidCallback;
import com.it.planbeauty_stylist.ui.main.MainView;

public interface AppointmentScreenView extends LoadingView {
    MainView getActivityHost();
    void showAlert(String message);
    void showConfirmDialog(String message, VoidCallback onConfirm);
    void hideEmptyState();
    void showEmptyState();

    void refreshList();
}
