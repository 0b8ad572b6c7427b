package com.it.planbeauty_stylist.base.mvp;

/**
 * Contract for presenters that hold a view reference.
 */
public interface Presenter {

    /**
     * Starts the screen's work once its view is ready: the view calls it when it is created.
     */
    void start();

}
