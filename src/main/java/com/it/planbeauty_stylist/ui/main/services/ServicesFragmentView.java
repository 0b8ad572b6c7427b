/*
 * Screen operations the services presenter needs: host access for navigation, list refresh and
 * toggling the empty-state view.
 */
package com.it.planbeauty_stylist.ui.main.services;

import com.it.planbeauty_stylist.base.mvp.LoadingView;
import com.it.planbeauty_stylist.ui.main.MainView;

public interface ServicesFragmentView extends LoadingView {

    MainView getHostActivity();

   void refreshList();

    void hideEmptyView();

    void showEmptyView();
}
