/*
 * Loads a stylist's earnings for a date range from the remote service and totals them per weekday.
 * The constructor builds seven accumulators keyed 0 to 6 and labelled with short weekday names. On
 * each successful response, all seven are reset and every item is fed through
 * addAppointmentEarnings, which adds to or subtracts from the bucket for that item's weekday. The
 * result callback receives the last item's currency symbol, the raw item list and the dayItems map
 * itself, so the caller's map reflects whichever load last succeeded. Only one request is tracked
 * at a time: a new load passes the previous one to cancelCall first.
 */
package com.it.planbeauty_stylist.ui.main.earnings;

import android.content.Context;

import com.it.planbeauty_stylist.base.mvp.BaseRepository;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.callbacks.Triple;
import com.it.planbeauty_stylist.callbacks.VoidCallback;
import com.it.planbeauty_stylist.model.profile.AmountAccumulator;
import com.it.planbeauty_stylist.model.profile.booking.AppointmentStatus;
import com.it.planbeauty_stylist.model.profile.earnings.EarningsResponse;
import com.it.planbeauty_stylist.utils.DateUtils;
import com.it.planbeauty_stylist.utils.ProgressDialogUtils;
import com.planbeautyapp.stylist.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class EarningsRepository extends BaseRepository implements EarningsDataSource {

    /**
     * Maps weekday index to that day's running total, with 0 for Sunday through 6 for Saturday,
     * matching what Date.getDay returns. The same map instance is handed to every result callback.
     */
    private final HashMap<Integer, AmountAccumulator> dayItems = new HashMap<>();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-ddd", Locale.getDefault());
    /**
     * Holds the call started by the latest loadEarnings, so the next load can hand it to
     * cancelCall before replacing it.
     */
    private Call<String> pendingRequest;

    EarningsRepository(Context context) {
        super(context);
        Calendar calendar = Calendar.getInstance();
        // One accumulator per weekday, keyed the same way as Date.getDay()
        for (int i = 0; i < 7; i++) {
            // The same calendar is moved to each weekday in turn, and only its formatted "EEE"
            // label is kept. For example, i = 2 sets DAY_OF_WEEK to 3 (Tuesday), which is stored
            // under key 2.
            calendar.set(Calendar.DAY_OF_WEEK, i + 1);
            dayItems.put(i, new AmountAccumulator(DateUtils.formatMillis("EEE", calendar.getTimeInMillis())));
        }
    }

     /**
      * Adds one item into its weekday bucket. It throws ParseException when the date string does
      * not match dateFormat; the caller catches this per item, so one bad item is skipped without
      * stopping the rest. Example: a cancelled item dated on a Wednesday with penalty 5 lowers the
      * total under key 3 by 5.
      */
     private void addAppointmentEarnings(EarningsResponse.EarningItem earning) throws ParseException {
        int day = dateFormat.parse(earning.getAppDate()).getDay();
        if (dayItems.containsKey(day) && dayItems.get(day) != null) {
            // Cancelled bookings subtract the penalty instead of adding the earning
            if (earning.getBookingStatus().equals(AppointmentStatus.CANCELLED))
                dayItems.get(day).add(-earning.getPenalty());
            else
                dayItems.get(day).add(earning.getStylishEarning());
        }
    }

    @Override
    public String getNotCompletedMessage() {
        // Returns a localized message from string resources and makes no request.
        return context.getString(R.string.error_job_incomplete);
    }

    @Override
    public void loadEarnings(long periodStart, long periodEnd, VoidCallback pre, final ResultCallback<Triple<String, List<EarningsResponse.EarningItem>, HashMap<Integer, AmountAccumulator>>> resultCallback, final ErrorCallback errorCallback) {
        if (handleNoInternet(errorCallback)) {
            return;
        }
        // The previous request is handed to cancelCall before pendingRequest is overwritten, so
        // that reference is not lost.
        cancelCall(pendingRequest);
        String startDate = DateUtils.formatMillis("yyyy-MM-dd", periodStart);
        String endDate = DateUtils.formatMillis("yyyy-MM-dd", periodEnd);
        pre.invoke();
        pendingRequest = remoteService.getEarnings(startDate, endDate, userCache.getStylishId(), userCache.getUToken(), "key1");
        pre.invoke();
        pendingRequest.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // parseResponse receives errorCallback along with the raw string body. A null
                // result fails the success && body != null check and takes the else branch below.
                EarningsResponse body = parseResponse(response.body(), EarningsResponse.class, errorCallback);
                boolean success = checkSuccess(body, errorCallback);
                // Stays empty when the list has no items. Otherwise each loop pass overwrites it,
                // so the last item's symbol is the one returned.
                String currencySymbol = "";
                if (success && body != null) {
                    List<EarningsResponse.EarningItem> items = body.getData();
                    // All seven totals are cleared before summing, so each response replaces the
                    // previous response's totals instead of adding to them.
                    for (AmountAccumulator item : dayItems.values()) {
                        item.reset();
                    }
                    for (EarningsResponse.EarningItem item : items) {
                        currencySymbol = item.getCurrencySymbol();
                        try {
                            addAppointmentEarnings(item);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    resultCallback.onResult(new Triple<>(currencySymbol, items, dayItems));
                } else {
                    // The flags false, false, true are the same pattern HomeModelImpl uses for a
                    // response that arrived but was not a success.
                    errorCallback.onError(false, false, true, getErrorMessage(body));
                    if (ProgressDialogUtils.isStatusTwo(body != null ? body.getSuccess() : currencySymbol)) {
                        showTokenExpiredDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport failures and cancellations go to handleError, and dayItems is left
                // unchanged.
                handleError(call, t, errorCallback);
            }
        });
    }
}
