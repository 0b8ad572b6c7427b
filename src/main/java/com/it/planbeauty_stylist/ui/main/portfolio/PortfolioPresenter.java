/*
 * Coordinates the portfolio screen by owning the picture list, filling it from the model and
 * serving it to the grid adapter and cells by position. The fragment calls it to start, pick,
 * upload, go back and share. It answers through PortfolioView and forwards back and share to the
 * host activity. A successful upload triggers a full reload through start.
 */
package com.it.planbeauty_stylist.ui.main.portfolio;

import com.it.planbeauty_stylist.base.mvp.BasePresenter;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.model.profile.PortfolioResponse;
import com.it.planbeauty_stylist.ui.main.MainView;
import com.it.planbeauty_stylist.utils.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class PortfolioPresenter extends BasePresenter<PortfolioView, PortfolioModel> implements PictureUploadPresenter, PortfolioListView {

    /**
     * Captured once in the constructor; it is null when the fragment's context is not a MainView,
     * and back and share then do nothing.
     */
    private MainView hostActivity;

    /**
     * One list read by position from the adapter. start replaces its contents in place, so
     * refreshList is all the adapter needs to notice a change.
     */
    private final List<PortfolioResponse.PortfolioItem> pictures = new ArrayList<>();

    PortfolioPresenter(PortfolioView view, PortfolioModel repository) {
        super(view, repository);
        this.hostActivity = view.getHostActivity();
    }

    @Override
    public void openPictureAt(int position, PictureHolderView view) {
        // The item's profileId is what gets passed as the preview's image id.
        this.view.showImagePreview(this.pictures.get(position).portfolioPic, this.pictures.get(position).profileId);
    }

    @Override
    public void bindPictureTo(PictureHolderView holderView, int position) {
        holderView.loadImage(this.pictures.get(position).portfolioPic);
    }

    @Override
    public void uploadPicture(File imageFile) {
        if (imageFile != null && imageFile.exists()) {
            uploadFile(imageFile);
        }
    }

    @Override
    public void start() {
        view.showLoading();
        // On failure this lambda is skipped and the error goes to the inherited handleResult.
        repository.fetchPortfolio(pictures -> {
            this.view.hideLoading();
            CollectionUtils.replaceContents(this.pictures, pictures);
            if (this.pictures.isEmpty()) {
                this.view.showEmptyView();
            } else {
                this.view.hideEmptyView();
            }
            this.view.refreshList();
        }, this::handleResult);
    }


    public void onBackClicked() {
        if (hostActivity != null) {
            hostActivity.goBack();
        }
    }

    public void uploadFile(File imageFile) {
        view.showLoading();
        repository.uploadPortfolioPicture(imageFile, new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                view.hideLoading();
                // Reloads so the new picture appears; start shows the loading dialog again for the
                // fetch.
                start();
            }
        }, this::handleResult);
    }

    @Override
    public int getPictureCount() {
        return this.pictures.size();
    }

    public void onShareClicked() {
        if (hostActivity != null) {
            hostActivity.share();
        }
    }

    public void pickPictureFromGallery() {
        view.pickPicture();
    }
}
