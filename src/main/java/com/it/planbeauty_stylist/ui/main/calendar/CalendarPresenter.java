/*
 * Drives the calendar screen. start shows loading and asks the model for the query string, which
 * becomes the WebView URL. Back and share taps go to the host MainView taken from the view.
 */
package com.it.planbeauty_stylist.ui.main.calendar;

import com.it.planbeauty_stylist.base.mvp.BasePresenter;
import com.it.planbeauty_stylist.ui.main.MainView;

public class CalendarPresenter extends BasePresenter<CalendarView, CalendarModel> implements CalendarPresenterContract {
    private MainView host;

    protected CalendarPresenter(CalendarView view, CalendarModel model) {
        super(view, model);
        // Captured once, so host stays whatever getHostActivity returned when the presenter was
        // built.
        host=view.getHostActivity();
    }

    @Override
    public void start() {
        view.showLoading();
        loadCalendarParams();
    }

    @Override
    public void onBackClicked(){
        host.goBack();
    }

    @Override
    public void onShareClicked() {
        host.share();
    }

    public void loadCalendarParams(){
        view.showLoading();
        // Errors go to the inherited handleResult. hideLoading runs right after loadUrl begins,
        // and the WebView's page events then show and hide the dialog again.
        repository.fetchParams(params -> {
            view.showCalendarUrl(params);
            view.hideLoading();
        },this::handleResult);

    }
}
