/*
 * Routes the launcher at start. Logged-out users get the welcome fragment, logged-in users without
 * a stylist profile go to stylist details, and everyone else goes through the permission check.
 */
package com.it.planbeauty_stylist.ui.launcher;

import com.it.planbeauty_stylist.base.mvp.BasePresenter;

class LauncherPresenterImpl extends BasePresenter<LauncherView, LauncherModel> implements LauncherPresenter {

    LauncherPresenterImpl(final LauncherView view, final LauncherModel repository) {
        super(view, repository);
    }

    @Override
    public void start() {
        if (repository.isLoggedIn()) {
            if (repository.hasStylistProfile()) {
                view.checkPermissions();
            } else {
                view.openStylistDetails();
            }
        } else {
            view.showWelcomeFragment();
        }
    }

    @Override
    public void handleBackPress() {
        // On the welcome screen, the first back shows the snackbar, and a second back while it is
        // visible closes the activity. On any other fragment, back returns to the welcome screen.
        if (view.isWelcomeFragmentShown()) {
            if (view.isSnackbarShown()){
                view.closeActivity();
            } else {
                view.showSnackbar();
            }
        } else {
            view.showWelcomeFragment();
        }
    }
}
