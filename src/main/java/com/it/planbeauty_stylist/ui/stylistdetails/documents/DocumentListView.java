/*
 * Screen operations the presenter needs: list refresh, permission request and check, image preview
 * and cropper, error messages, and the parent details view.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.documents;

import com.it.planbeauty_stylist.base.mvp.LoadingView;
import com.it.planbeauty_stylist.ui.stylistdetails.StylistDetailsView;

public interface DocumentListView extends LoadingView {

    void refreshList();

    void requestPermission(int requestCode);

    void openImagePreview(String imagePath);

    void openImageCropper(int titleRes);

    StylistDetailsView getStylistDetailsView();

    void showErrorMessage(String message);

    boolean hasPermission();
}
