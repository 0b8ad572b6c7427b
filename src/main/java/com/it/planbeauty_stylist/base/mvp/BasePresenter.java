/*
 * Base presenter that receives its view and repository once in the constructor and maps a
 * request's outcome flags to one of the view's message methods.
 */
package com.it.planbeauty_stylist.base.mvp;

public abstract class BasePresenter<V extends LoadingView, R extends AppHelper>
      implements Presenter {

   protected final V view;
   protected final R repository;

   protected BasePresenter(V view, R repository) {
      this.view = view;
      this.repository = repository;
   }

   /**
    * Loading is hidden first in every case; on success the message goes to showSuccessMessage.
    */
   public void handleResult(boolean success, boolean cancel,
                            boolean errorNotified, String message) {

      view.hideLoading();

      if (success) {
         view.showSuccessMessage(message);
      } else {
         // errorNotified takes priority over cancel; a cancelled failure that was not notified
         // shows nothing once loading is hidden.
         if (errorNotified) {
            view.showErrorMessage(message);
         } else if (!cancel) {
            view.showMessage(message);
         }
      }
   }
}
