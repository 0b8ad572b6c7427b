package com.it.planbeauty_stylist.ui.stylistdetails;

import com.it.planbeauty_stylist.base.mvp.LoadingView;

/**
 * Host screen for the account form; the account presenter reaches it through the view's getView2
 * to set the title and report a completed save.
 */
public interface StylistDetailsView extends LoadingView {

  void setTitle(String title);

  void onSaveSuccess();

  /**
   * Goes back one step; the steps' Prev buttons call it.
   */
  void hideLoading2();
}
