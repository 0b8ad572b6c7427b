/*
 * Row display operations called during binding: the name resource, the image and the button text.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.documents;

import com.it.planbeauty_stylist.base.mvp.DataCallback;

public interface DocumentView extends DataCallback {

    void setDocumentName(int nameRes);

    void showImage(String image);

    void setButtonLabel(String label);
}
