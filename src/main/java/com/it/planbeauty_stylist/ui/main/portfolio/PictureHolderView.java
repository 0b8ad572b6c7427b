/*
 * Lets a presenter push an image path into one list cell.
 */
package com.it.planbeauty_stylist.ui.main.portfolio;

import com.it.planbeauty_stylist.base.mvp.DataCallback;

public interface PictureHolderView extends DataCallback {

    void loadImage(String imagePath);
}
