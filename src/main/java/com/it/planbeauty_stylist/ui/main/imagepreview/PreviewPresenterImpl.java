/*
 * Decides what the image preview does for each user action, asking the model for data and the view
 * for every visible effect. Downloading depends on storage permission: without it the view
 * requests it, and the permission result comes back through onPermissionResult into
 * onDownloadClicked.
 */
package com.it.planbeauty_stylist.ui.main.imagepreview;

import com.it.planbeauty_stylist.base.mvp.BasePresenter;

public class PreviewPresenterImpl extends BasePresenter<PreviewView, PreviewModel>
        implements PreviewPresenter {

    public PreviewPresenterImpl(PreviewView view, PreviewModel repository) {
        super(view, repository);
    }


    @Override
    public void onDeleteClicked() {
        // Shows the progress dialog during deletion.
        view.showLoading();
        // On success the dialog closes before the parent is told to reload; failures go to the
        // inherited handleResult.
        repository.deleteImage(success -> {
            view.hideLoading();
            view.dismissView();
            view.notifyParentDeleted();
        }, this::handleResult);
    }

    @Override
    public void start() {
        view.showImage(repository.getImageUrl());
    }

    @Override
    public void onBackClicked() {
        view.dismissView();
    }

    @Override
    public void onPermissionResult(boolean granted) {
        // A grant reruns the whole download path, including the permission check.
        if (granted) onDownloadClicked();
        else view.showDownloadMessage(repository.getPermissionErrorMessage());
    }

    @Override
    public void onDownloadClicked() {
        if (view.hasStoragePermission()) {
            // The download is queued before connectivity is checked, so when offline it is still
            // queued and the user sees the network error message.
            repository.startDownload();
            String message = repository.isNetworkConnected() ? repository.getDownloadingMessage()
                    : repository.getNetworkErrorMessage();
            view.showDownloadMessage(message);
        } else view.requestStoragePermission();
    }


}
