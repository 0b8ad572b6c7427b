package com.it.planbeauty_stylist.ui.main;

import com.it.planbeauty_stylist.base.mvp.Presenter;

/**
 * Drawer and navigation actions; the boolean results are returned as the menu selection result.
 */
public interface MainPresenter extends Presenter {
    boolean onRefresh();

    boolean onMenuOpen();

    boolean onProfileClick();

    boolean onHomeClick();

    boolean onDrawerClose();

    boolean inviteCustomer();

    boolean logout();

    void checkLocationEnabled();

    boolean onSettingsClick();

    boolean inviteStylist();

    boolean onStylistLinkClick(String str);

    void onTabChanged();

    boolean onJobsClick();

    void onBackRequested();

    void onAvatarClicked();
}
