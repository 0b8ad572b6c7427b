/*
 * The calls the picker presenter makes on its screen: loading and messages, list refresh, title,
 * focus, dismissal, and sending the chosen item under an action and key.
 */
package com.it.planbeauty_stylist.picker;

import com.it.planbeauty_stylist.base.mvp.LoadingView;

import java.io.Serializable;

public interface PickerScreen extends LoadingView {
    void refreshList();

    void clearSearchFocus();

    void onLoadStarted();

    void onLoadCancelled();

    <T extends Serializable> void broadcastSelection(String action, String key, T data);

    void onLoadComplete();

    void dismiss();

    void setTitle(String title);
}
