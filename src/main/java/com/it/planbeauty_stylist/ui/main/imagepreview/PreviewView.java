/*
 * Screen operations the preview presenter calls: permission check and request, showing the image,
 * messages, closing, and notifying a parent after a delete.
 */
package com.it.planbeauty_stylist.ui.main.imagepreview;

import com.it.planbeauty_stylist.base.mvp.LoadingView;

public interface PreviewView extends LoadingView {

    boolean hasStoragePermission();

    void showImage(String imageUrl);

    void requestStoragePermission();

    void dismissView();

    void showDownloadMessage(String message);

    void showDeleteError(String message);

    void notifyParentDeleted();
}
