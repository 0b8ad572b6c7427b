/*
 * Setters a presenter uses to fill one service row: image, active state, name and formatted price.
 */
package com.it.planbeauty_stylist.ui.main.services;

import com.it.planbeauty_stylist.base.mvp.DataCallback;

public interface ServiceItemView extends DataCallback {

    void setImage(String imageUrl);

    void setActive(boolean active);

    void setName(String name);

    void setPrice(String price);
}
