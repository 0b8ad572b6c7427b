/*
 * Fills a RecyclerView of language checkboxes straight from the presenter. The row count comes
 * from getLanguageCount. Binding a row passes the presenter and the position to the holder, which
 * then pulls the language name and checked state back. The adapter keeps no list of its own, so
 * each bound row shows the presenter's list as it is at bind time.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.education;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.planbeautyapp.stylist.R;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageAdapter extends RecyclerView.Adapter<LanguageViewHolder> {

    private final LanguagePresenter presenter;

    public LanguageAdapter(LanguagePresenter presenter) {
        super();
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bindPresenter(this.presenter, position);
    }

    @Override
    public int getItemCount() {
        return this.presenter.getLanguageCount();
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.education_language_holder, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        return new LanguageViewHolder(itemView);
    }
}
