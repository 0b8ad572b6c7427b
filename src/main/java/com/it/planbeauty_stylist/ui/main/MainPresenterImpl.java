/*
 * Presenter for the main screen that turns drawer, menu and back actions into calls on MainView
 * and reads its texts and flags from MainSession. Every action handler first closes the drawer if
 * it is open; start and checkLocationEnabled do not touch the drawer. The screen-switching
 * handlers (home, earnings, services, portfolio, bookings, appointments) return true, while
 * profile, invite, link and logout return false. Back presses follow a double-press rule on the
 * home screen and otherwise return to home.
 */
package com.it.planbeauty_stylist.ui.main;

import com.it.planbeauty_stylist.base.mvp.BasePresenter;

class MainPresenterImpl extends BasePresenter<MainView, MainSession> implements MainPresenter {

    MainPresenterImpl(MainView view, MainSession repository) {
        super(view, repository);
    }

    @Override
    public boolean showHome() {
        if (view.isDrawerOpen())
            view.closeDrawer();
        view.showHome();
        return true;
    }

    @Override
    public boolean showEarnings() {
        if (view.isDrawerOpen())
            view.closeDrawer();
        view.showEarnings();
        return true;
    }

    @Override
    public boolean showMyServices() {
        if (view.isDrawerOpen())
            view.closeDrawer();
        view.showMyServices();
        return true;
    }

    @Override
    public boolean showPortfolio() {
        if (view.isDrawerOpen())
            view.closeDrawer();
        view.showPortfolio();
        return true;
    }

    @Override
    public boolean openProfile() {
        if (view.isDrawerOpen())
            view.closeDrawer();
        view.openProfile();
        // Returns false like the other handlers that open something other than a main screen.
        return false;
    }

    @Override
    public boolean inviteCustomer() {
        if (view.isDrawerOpen())
            view.closeDrawer();
        view.showDialog(repository.getInviteCustomerMessage());
        return false;
    }

    @Override
    public boolean logout() {
        if (view.isDrawerOpen())
            view.closeDrawer();
        // The callback runs only when the user confirms, and it clears the stored user data before
        // opening the launcher.
        view.showConfirmDialog(repository.getLogoutMessage(), repository.getYesLabel(), repository.getNoLabel(), () -> {
            repository.clearUserData();
            view.openLauncher();
        });
        return false;
    }

    @Override
    public void checkLocationEnabled() {
        // The GPS dialog is shown only when location is off; when it is on, nothing happens.
        if (!repository.isLocationEnabled()) {
            view.showGpsDialog();
        }
    }

    @Override
    public void start() {
        // On attach, any loading indicator is hidden and the screen is refreshed. A token the
        // server has not yet taken is then sent again.
        view.hideLoading();
        view.showHome();
        if (!repository.isFcmTokenUpdated())
            repository.updateFcmToken();
    }

    @Override
    public boolean showBookings() {
        if (view.isDrawerOpen())
            view.closeDrawer();
        view.showBookings();
        return true;
    }

    @Override
    public boolean inviteStylist() {
        if (view.isDrawerOpen())
            view.closeDrawer();
        view.showDialog(repository.getInviteStylistMessage());
        return false;
    }

    @Override
    public boolean onStylistLinkClick(String message) {
        if (view.isDrawerOpen())
            view.closeDrawer();
        // A null or empty message shows no dialog, but the drawer has still been closed above.
        if (message != null && !message.isEmpty()) {
            view.showDialog(message);
        }
        return false;
    }

    @Override
    public void onBackStackChanged() {
        if (view.isDrawerOpen())
            view.closeDrawer();
        // The drawer can be opened only while the home fragment is shown; on any other screen it
        // is locked.
        if (view.isHomeFragmentShown()) {
            view.unlockDrawer();
        } else {
            view.lockDrawer();
        }
    }

    @Override
    public boolean showAppointments() {
        if (view.isDrawerOpen())
            view.closeDrawer();
        view.showAppointments();
        return true;
    }

    @Override
    public void onBackRequested() {
        if (view.isDrawerOpen())
            view.closeDrawer();
        // On home, the first back press shows the exit snackbar, and a second press while it is
        // still visible exits the app. On any other screen, back goes to home rather than leaving
        // the app.
        if (view.isHomeFragmentShown()) {
            if (view.isSnackbarShown()) {
                view.exitApp();
            } else {
                view.showSnackbar(repository.getDoublePressExitMessage());
            }
        } else {
            view.showHome();
        }
    }

    @Override
    public void onAvatarClicked() {
        if (view.isDrawerOpen())
            view.closeDrawer();
        view.openProfile();
    }
}
