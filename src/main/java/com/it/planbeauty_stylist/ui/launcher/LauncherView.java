/*
 * Operations the launcher and login presenters call on the launcher activity: fragment switching,
 * permission check, snackbar exit and navigation.
 */
package com.it.planbeauty_stylist.ui.launcher;

import com.it.planbeauty_stylist.base.mvp.LoadingView;

public interface LauncherView extends LoadingView {

    void checkPermissions();

    void showLoginFragment();

    void showSnackbar();

    void showRegisterFragment();

    boolean isWelcomeFragmentShown();

    void showWelcomeFragment();

    void goBack();

    boolean isSnackbarShown();

    void closeActivity();

    void openStylistDetails();
}
