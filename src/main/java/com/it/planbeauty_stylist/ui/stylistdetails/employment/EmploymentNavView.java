package com.it.planbeauty_stylist.ui.stylistdetails.employment;

import com.it.planbeauty_stylist.base.mvp.LoadingView;
import com.it.planbeauty_stylist.ui.stylistdetails.StylistDetailsView;

/**
 * Loading view that also exposes the stylist details host and the list refresh.
 */
public interface EmploymentNavView extends LoadingView {
    StylistDetailsView getStylistDetailsView();

    void refreshList();
}
