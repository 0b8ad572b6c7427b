package com.it.planbeauty_stylist.ui.stylistdetails.employment;

import com.it.planbeauty_stylist.base.mvp.LoadingView;
import com.it.planbeauty_stylist.ui.stylistdetails.StylistDetailsView;

/**
 * Loading view that also exposes the stylist details navigator and back navigation.
 */
public interface EmploymentNavView extends LoadingView {
    StylistDetailsView getStylistDetailsView();

    void navigateBack();
}
