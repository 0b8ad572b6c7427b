/*
 * Contract for loading one week's earnings. loadEarnings takes the week's start and end in
 * milliseconds and a start callback, for which the presenter passes showLoading. It delivers a
 * Triple of currency symbol, earning items and per-day amounts keyed by integer.
 * getNotCompletedMessage supplies the text shown for items that cannot open an invoice.
 */
package com.it.planbeauty_stylist.ui.main.earnings;

import com.it.planbeauty_stylist.base.mvp.AppHelper;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.callbacks.Triple;
import com.it.planbeauty_stylist.callbacks.VoidCallback;
import com.it.planbeauty_stylist.model.profile.AmountAccumulator;
import com.it.planbeauty_stylist.model.profile.earnings.EarningsResponse;

import java.util.HashMap;
import java.util.List;

public interface EarningsDataSource extends AppHelper {

    void loadEarnings(long weekStartMillis, long weekEndMillis, VoidCallback startCallback,
                      ResultCallback<Triple<String, List<EarningsResponse.EarningItem>, HashMap<Integer, AmountAccumulator>>> callback,
                      ErrorCallback errorCallback);

    String getNotCompletedMessage();

}
