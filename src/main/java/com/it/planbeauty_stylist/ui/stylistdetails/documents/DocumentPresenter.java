/*
 * Per-row callbacks used by the adapter and the view holders: the row count, row binding, and
 * choose and preview clicks, each keyed by row position.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.documents;

import com.it.planbeauty_stylist.base.mvp.ActionCallback;

public interface DocumentPresenter extends ActionCallback {
    int getDocumentCount();

    void onChooseClick(DocumentView holderView, int position);

    void onBindItem(DocumentView holderView, int position);

    void onPreviewClick(DocumentView holderView, int position);
}
