/*
 * Operations that a grid adapter and its cells use to count, show and open portfolio pictures by
 * position.
 */
package com.it.planbeauty_stylist.ui.main.portfolio;

import com.it.planbeauty_stylist.base.mvp.ActionCallback;

public interface PortfolioListView extends ActionCallback {

    void openPictureAt(int position, PictureHolderView view);

    void bindPictureTo(PictureHolderView view, int position);

    int getPictureCount();
}
