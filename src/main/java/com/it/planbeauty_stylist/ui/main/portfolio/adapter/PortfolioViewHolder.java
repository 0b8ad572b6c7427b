/*
 * One grid cell that shows a picture and reports taps, with the presenter deciding which image
 * each position gets.
 */
package com.it.planbeauty_stylist.ui.main.portfolio.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.it.planbeauty_stylist.ui.main.portfolio.PictureHolderView;
import com.it.planbeauty_stylist.ui.main.portfolio.PortfolioListView;
import com.it.planbeauty_stylist.utils.ImageLoadUtils;
import com.planbeautyapp.stylist.R;

class PortfolioViewHolder extends RecyclerView.ViewHolder implements PictureHolderView {

    private final ImageView pictureView;

    PortfolioViewHolder(View itemView) {
        super(itemView);
        pictureView = itemView.findViewById(R.id.ivPortfolio);
    }

    void bind(final PortfolioListView listView, final int position) {
        // The presenter calls back into loadImage with the path for this position.
        listView.bindPictureTo(this, position);
        // Rebinding a recycled cell replaces the old listener, so a tap always uses the newest
        // bound position.
        pictureView.setOnClickListener(view -> listView.openPictureAt(position, this));
    }

    @Override
    public void loadImage(String imagePath) {
        // Loading is delegated to ImageLoadUtils together with the launcher background drawable.
        ImageLoadUtils.loadImage(pictureView, imagePath, R.drawable.ic_launcher_background);
    }
}
