package com.it.planbeauty_stylist.ui.main.portfolio;

import com.it.planbeauty_stylist.base.mvp.LoadingView;
import com.it.planbeauty_stylist.ui.main.MainView;

public interface PortfolioView extends LoadingView {

    /**
     * Opens the preview dialog for one picture; the presenter passes the item's profileId as the
     * image id.
     */
    void showImagePreview(String imageUrl, String imageId);

    /**
     * Returns null when the fragment is detached or its context is not a MainView.
     */
    MainView getHostActivity();
    void hideEmptyView();

    void showEmptyView();

    void refreshList();

    void pickPicture();

    void reloadPortfolio();
}
