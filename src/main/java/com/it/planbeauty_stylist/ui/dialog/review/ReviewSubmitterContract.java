/*
 * Declares the single submit operation the review presenter calls, on top of the members inherited
 * from AppHelper.
 */
package com.it.planbeauty_stylist.ui.dialog.review;

import com.it.planbeauty_stylist.base.mvp.AppHelper;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.callbacks.VoidCallback;

/**
 * Contract for submitting reviews to remote.
 */
public interface ReviewSubmitterContract extends AppHelper {
    void submit(VoidCallback callback, String details, float ratingValue, ResultCallback<String> resultCallback, ErrorCallback errorCallback);
}
