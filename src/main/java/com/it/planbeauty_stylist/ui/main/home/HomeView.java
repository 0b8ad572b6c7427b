package com.it.planbeauty_stylist.ui.main.home;

import com.it.planbeauty_stylist.base.mvp.LoadingView;
import com.it.planbeauty_stylist.ui.main.MainView;

/**
 * showLoading is the call that starts the refresh spinner, and hideLoading stops it.
 */
public interface HomeView extends LoadingView {
    void showAvailable();

    void setTitle(String title);

    void showWorkAreaDialog();

    void showUnavailable();

    MainView getMainView();

    void notifyAppointmentsChanged();

    void hideEmptyState();

    void showAvailabilityMessage(String message);

    void showEmptyState();
}
