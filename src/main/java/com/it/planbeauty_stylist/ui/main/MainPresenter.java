/*
 * Actions the main screen forwards to its presenter. The boolean navigation methods return the
 * value the drawer's selection listener hands back to NavigationView, which decides whether the
 * item is marked selected.
 */
package com.it.planbeauty_stylist.ui.main;

import com.it.planbeauty_stylist.base.mvp.Presenter;

public interface MainPresenter extends Presenter {
    boolean showHome();

    boolean showEarnings();

    boolean showMyServices();

    boolean showPortfolio();

    boolean openProfile();

    boolean inviteCustomer();

    boolean logout();

    void checkLocationEnabled();

    boolean showBookings();

    boolean inviteStylist();

    boolean onStylistLinkClick(String message);

    void onBackStackChanged();

    boolean showAppointments();

    void onBackRequested();

    void onAvatarClicked();
}
