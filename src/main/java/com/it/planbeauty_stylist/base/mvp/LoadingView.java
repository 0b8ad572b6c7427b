package com.it.planbeauty_stylist.base.mvp;

/**
 * Interface that presenters use to report progress and results to a view.
 */
public interface LoadingView {

   /**
    * Show a standard success error message to the user.
    *
    * @param message
    */
   void showSuccessMessage(String message);

   /**
    * Show a standard error message to the user.
    *
    * @param message
    */
   void showErrorMessage(String message);

   /**
    * Show a standard message to the user.
    *
    * @param message
    */
   void showMessage(String message);


   /**
    * Hide loading view.
    */
   void hideLoading();

   /**
    * Show loading view.
    */
   void showLoading();
}
