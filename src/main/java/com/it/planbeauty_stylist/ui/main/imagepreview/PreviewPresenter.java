/*
 * Actions the image preview forwards to its presenter from the buttons, the back press and the
 * permission result.
 */
package com.it.planbeauty_stylist.ui.main.imagepreview;

import com.it.planbeauty_stylist.base.mvp.Presenter;

public interface PreviewPresenter extends Presenter {

    void onDeleteClicked();

    void onBackClicked();

    void onPermissionResult(boolean granted);

    void onDownloadClicked();

}
