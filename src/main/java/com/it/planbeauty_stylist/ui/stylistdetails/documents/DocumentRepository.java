/*
 * Supplies the documents step with its data and text. It loads and saves the document list through
 * start, success and failure callbacks, and provides the labels and messages the presenter shows.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.documents;

import com.it.planbeauty_stylist.base.mvp.AppHelper;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.callbacks.VoidCallback;
import com.it.planbeauty_stylist.model.profile.DocumentInfo;

import java.util.List;

public interface DocumentRepository extends AppHelper {

    String getChangeLabel();

    /**
     * The presenter shows loading in onStart and hides it in onSuccess, so onStart must come
     * first.
     */
    void loadDocuments(VoidCallback onStart,
                       ResultCallback<List<DocumentInfo>> onSuccess,
                       ErrorCallback onFailure);

    void saveDocuments(List<DocumentInfo> documents,
                       VoidCallback onStart,
                       VoidCallback onSuccess,
                       ErrorCallback onFailure);

    String getDocumentsLabel();

    String getPermissionDeniedMessage();

    String getChooseFileLabel();
}
