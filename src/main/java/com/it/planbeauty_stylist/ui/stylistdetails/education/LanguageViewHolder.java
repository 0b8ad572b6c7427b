/*
 * One language row that holds a CheckBox. Binding sets a click listener and then asks the
 * presenter to fill the row. A click reads the box's state and reports it with the bound position.
 * The setters look the CheckBox up by id on each call instead of keeping it.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.education;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.it.planbeauty_stylist.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageViewHolder extends RecyclerView.ViewHolder implements LanguageHolderView {
    public LanguageViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
    }

    public final void bindPresenter(final LanguagePresenter presenter, final int position) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        View itemView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        ((CheckBox)itemView.findViewById(ViewIds.cbLanguage)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                LanguagePresenter clickPresenter = presenter;
                View clickedItemView = LanguageViewHolder.this.itemView;
                Intrinsics.checkNotNullExpressionValue(clickedItemView, "itemView");
                // The box is looked up again when clicked, and its state is read after the toggle,
                // so the presenter gets the new value.
                CheckBox checkBox = (CheckBox)clickedItemView.findViewById(ViewIds.cbLanguage);
                Intrinsics.checkNotNullExpressionValue(checkBox, "itemView.cbLanguage");
                clickPresenter.onLanguageChecked(checkBox.isChecked(), LanguageViewHolder.this, position);
            }
        });
        // Filling runs after the listener is set. setChecked does not fire an OnClickListener, so
        // binding reports nothing back to the presenter.
        presenter.bindHolder(this, position);
    }

    @Override
    public void setLanguage(String language) {
        Intrinsics.checkNotNullParameter(language, "language");
        View itemView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        CheckBox checkBox = (CheckBox)itemView.findViewById(ViewIds.cbLanguage);
        Intrinsics.checkNotNullExpressionValue(checkBox, "itemView.cbLanguage");
        checkBox.setText(language);
    }

    @Override
    public void setChecked(boolean checked) {
        View itemView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        CheckBox checkBox = (CheckBox)itemView.findViewById(ViewIds.cbLanguage);
        Intrinsics.checkNotNullExpressionValue(checkBox, "itemView.cbLanguage");
        checkBox.setChecked(checked);
    }
}
