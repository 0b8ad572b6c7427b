/*
 * Drives the documents step of the stylist details flow. start sets the parent's title and asks
 * the repository for the list, which replaces the in-memory rows and refreshes the view. A choose
 * click either opens the image cropper at once or asks for permission first, and the chosen row is
 * kept in selectedPosition until the permission or image result arrives. Submit hands the whole
 * list back to the repository and tells the parent screen on success, while load and save errors
 * go to handleResult.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.documents;

import java.util.ArrayList;
import java.util.List;

import com.it.planbeauty_stylist.base.mvp.BasePresenter;
import com.it.planbeauty_stylist.model.profile.DocumentInfo;
import com.it.planbeauty_stylist.ui.stylistdetails.StylistDetailsView;

import kotlin.text.StringsKt;

public final class DocumentListPresenter extends BasePresenter<DocumentListView, DocumentRepository>
        implements DocumentListPresenterContract, DocumentPresenter {

    /**
     * Set on choose click and read by onPermissionResult and onImageSelected, so those must follow a
     * choose click on a still-valid position.
     */
    private int selectedPosition;
    /**
     * Rows for the adapter, indexed by the positions that holders pass in. It is replaced as a
     * whole only in onDocumentsLoaded, and onImageSelected edits one entry in place.
     */
    private final List<DocumentInfo> documents = new ArrayList<>();

    public DocumentListPresenter(DocumentListView view, DocumentRepository repository) {
        super(view, repository);
    }

    private String getActionLabel(String path) {
        // A path that is empty or all whitespace gives the choose-file label, and any other path
        // gives the change label. For example, "" gives choose-file, while a stored file path
        // gives change.
        return StringsKt.isBlank(path) ? repository.getChooseFileLabel() : repository.getChangeLabel();
    }

    @Override
    public int getDocumentCount() {
        return documents.size();
    }

    @Override
    public void onPermissionResult(int requestCode) {
        // 108 is the permission request code used in onChooseClick
        if (requestCode == 108 && view.hasPermission()) {
            // The cropper receives the document's name resource id as its title.
            view.openImageCropper(documents.get(selectedPosition).getName());
        } else {
            // Any request code other than 108 also lands here, even when permission is held.
            view.showErrorMessage(repository.getPermissionDeniedMessage());
        }
    }

    @Override
    public void onChooseClick(DocumentView holderView, int position) {
        // Stored before the permission check, so the row can still be found after the permission
        // or cropper round trip.
        selectedPosition = position;
        if (view.hasPermission()) {
            view.openImageCropper(documents.get(position).getName());
        } else {
            // Must match the code checked in onPermissionResult.
            view.requestPermission(108);
        }
    }

    @Override
    public void start() {
        // Sets the title and triggers the document load.
        StylistDetailsView stylistDetailsView = view.getStylistDetailsView();
        if (stylistDetailsView != null) {
            stylistDetailsView.setTitle(repository.getDocumentsLabel());
        }
        // showLoading runs first. On success onDocumentsLoaded replaces the list, and on failure
        // handleResult takes the error.
        repository.loadDocuments(
                view::showLoading,
                this::onDocumentsLoaded,
                this::handleResult
        );
    }

    @Override
    public void onBindItem(DocumentView holderView, int position) {
        DocumentInfo documentInfo = documents.get(position);
        holderView.setDocumentName(documentInfo.getName());
        holderView.showImage(documentInfo.getImage());
        // A row with no image offers the choose-file action, and a row that already has an image
        // offers the change action.
        holderView.setButtonLabel(getActionLabel(documentInfo.getImage()));
    }

    @Override
    public void onPreviewClick(DocumentView holderView, int position) {
        view.openImagePreview(documents.get(position).getImage());
    }

    @Override
    public void onImageSelected(String imageFilePath) {
        // Writes the path into the row last picked by onChooseClick, then redraws the list so the
        // image and button label both update.
        documents.get(selectedPosition).setImage(imageFilePath);
        view.refreshList();
    }

    @Override
    public boolean canLeave() {
        // Leaving this step is never blocked.
        return true;
    }

    @Override
    public void onPrevClick() {
        StylistDetailsView stylistDetailsView = view.getStylistDetailsView();
        if (stylistDetailsView != null) {
            stylistDetailsView.goBack();
        }
    }

    @Override
    public void onSubmitClick() {
        // Sends the current list, including any images picked since loading. On success, loading
        // is hidden before the parent is told.
        repository.saveDocuments(
                documents,
                view::showLoading,
                () -> {
                    view.hideLoading();
                    StylistDetailsView stylistDetailsView = view.getStylistDetailsView();
                    if (stylistDetailsView != null) {
                        stylistDetailsView.onSaveSuccess();
                    }
                },
                this::handleResult
        );
    }

    /**
     * Clearing before adding keeps a repeated start from duplicating rows. The list is redrawn
     * before the loading indicator is hidden.
     */
    private void onDocumentsLoaded(List<DocumentInfo> loadedDocuments) {
        this.documents.clear();
        this.documents.addAll(loadedDocuments);
        view.refreshList();
        view.hideLoading();
    }
}
