package com.it.planbeauty_stylist.base.mvp;

/**
 * Contract for presenters that hold a view reference.
 */
public interface Presenter {

    /**
     * Method that control the lifecycle of the view. It should be called in the view's
     * (Activity or Fragment) onDestroy() method to prevent leaks of the view.
     */
    void detachView();

}
