/*
 * Screen-level presenter calls: permission and image results, the leave check, and back and submit
 * navigation.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.documents;

import com.it.planbeauty_stylist.base.mvp.Presenter;

public interface DocumentListPresenterContract extends Presenter {
    void onPermissionResult(int requestCode);

    void onImageSelected(String imageFilePath);

    boolean canLeave();

    void onPrevClick();

    void onSubmitClick();
}
