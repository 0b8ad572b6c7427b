/*
 * Screen side of the job map: markers, route line, texts, the status button and the toolbar menu.
 */
package com.it.planbeauty_stylist.ui.main.map;

import com.google.android.gms.maps.model.LatLng;
import com.it.planbeauty_stylist.base.mvp.LoadingView;
import com.it.planbeauty_stylist.ui.main.MainView;

import java.util.List;

public interface JobView extends LoadingView {
    /**
     * May return null, and then the presenter skips chat, call, back and navigation.
     */
    MainView getHostActivity();

    void setMenuOptions(String chatLabel, String callLabel);

    void showWarning(String text);

    void setStatus(String status);

    void showLocations(LatLng current, LatLng destination);

    void setAddress(String address);

    void setDistance(String distance);

    void setTime(String text);

    void drawPolyline(List<LatLng> points);

    void showDetails();

    void hideDetails();

    /**
     * Returns the text now on the status button; the presenter matches it against the labels to
     * choose the next status.
     */
    String getStatus();
}
