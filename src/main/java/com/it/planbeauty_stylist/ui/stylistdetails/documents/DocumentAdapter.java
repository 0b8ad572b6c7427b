/*
 * Feeds the document list into a RecyclerView by handing all row work to a DocumentPresenter. The
 * item count comes from the presenter, each row is inflated from the document_holder layout, and
 * binding passes the presenter and position to the holder, which then asks the presenter to fill
 * it.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.documents;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.planbeautyapp.stylist.R;

public final class DocumentAdapter extends RecyclerView.Adapter<DocumentViewHolder> {

    private final DocumentPresenter presenter;

    public DocumentAdapter(DocumentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(DocumentViewHolder holder, int position) {
        holder.bind(presenter, position);
    }

    @Override
    public int getItemCount() {
        // The count tracks the presenter's list directly, so list changes only show on screen
        // after the view refreshes the list.
        return presenter.getDocumentCount();
    }

    @Override
    public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.document_holder, parent, false);
        return new DocumentViewHolder(itemView);
    }
}
