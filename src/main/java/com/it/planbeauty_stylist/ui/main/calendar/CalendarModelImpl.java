/*
 * Builds the calendar query string from the stylist id and token stored in AppPreferences.
 */
package com.it.planbeauty_stylist.ui.main.calendar;

import android.content.Context;

import com.it.planbeauty_stylist.base.mvp.BaseRepository;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.model.storage.AppPreferences;

public class CalendarModelImpl extends BaseRepository implements CalendarModel {

    private AppPreferences session;

    public CalendarModelImpl(Context context) {
        super(context);
        session = AppPreferences.getInstance(context.getApplicationContext());
    }

    @Override
    public void fetchParams(ResultCallback<String> nextStep, ErrorCallback errorCallback) {
        // When handleNoInternet returns true it has already been given errorCallback, and nextStep
        // is not called.
        if (handleNoInternet(errorCallback))return;
        // With id 42 and token abc the result is stylish_id=42&token_key=abc&ssl=key1&submit=ok;
        // the values are joined as stored, with no URL encoding.
        nextStep.onResult("stylish_id=".concat(session.getStylishId()).concat("&").concat("token_key=").concat(session.getUToken()).concat("&ssl=key1&submit=ok"));
    }
}
