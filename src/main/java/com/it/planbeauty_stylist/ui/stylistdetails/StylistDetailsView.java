package com.it.planbeauty_stylist.ui.stylistdetails;

import com.it.planbeauty_stylist.base.mvp.LoadingView;

/**
 * Host screen of the wizard; each step's presenter reaches it through its view's getStylistDetailsView
 * to set the title and report a completed save.
 */
public interface StylistDetailsView extends LoadingView {

  void setTitle(String title);

  void onSaveSuccess();

  /**
   * Goes back one step; the steps' Prev buttons call it.
   */
  void goBack();
}
