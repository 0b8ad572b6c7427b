package com.it.planbeauty_stylist.ui.main.services;

import com.it.planbeauty_stylist.base.mvp.DataCallback;

/**
 * One row of the services list.
 */
public interface ServiceItemView extends DataCallback {

    void setTitle(String title);

    void setDeleteVisible(boolean visible);

    void setDescription(String description);

    void setPrice(String price);
}
