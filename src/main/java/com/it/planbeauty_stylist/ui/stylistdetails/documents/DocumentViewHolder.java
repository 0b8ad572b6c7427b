/*
 * Shows one document row and forwards its clicks to the presenter. bind installs the choose and
 * preview listeners for the given position, then lets the presenter fill the row through the
 * DocumentView methods.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.documents;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.it.planbeauty_stylist.ViewIds;
import com.it.planbeauty_stylist.core.ImageLoader;
import com.it.planbeauty_stylist.utils.AttributeUtils;
import com.planbeautyapp.stylist.R;

public final class DocumentViewHolder extends RecyclerView.ViewHolder implements DocumentView {

    private final int placeholderRes;

    public DocumentViewHolder(View itemView) {
        super(itemView);
        // The placeholder is resolved once from the theme attribute and reused for every image
        // load in this holder.
        placeholderRes = AttributeUtils.getResourceId(itemView, R.attr.documentImagePlaceHolder);
    }

    @Override
    public void setDocumentName(int nameRes) {
        ((TextView) itemView.findViewById(ViewIds.tvDocumentName)).setText(nameRes);
    }

    /**
     * The listeners capture the position given at bind time. Each call replaces both listeners, so
     * a recycled holder reports its new position.
     */
    public final void bind(DocumentPresenter presenter, int position) {
        ((MaterialButton) itemView.findViewById(ViewIds.btChooseFile))
                .setOnClickListener(view -> presenter.onChooseClick(this, position));
        ((ImageView) itemView.findViewById(ViewIds.ivDocumentImage))
                .setOnClickListener(view -> presenter.onPreviewClick(this, position));
        presenter.onBindItem(this, position);
    }

    @Override
    public void showImage(String image) {
        ImageLoader.loadUrl(image, placeholderRes)
                .into((ImageView) itemView.findViewById(ViewIds.ivDocumentImage));
    }

    @Override
    public void setButtonLabel(String label) {
        ((MaterialButton) itemView.findViewById(ViewIds.btChooseFile)).setText(label);
    }
}
