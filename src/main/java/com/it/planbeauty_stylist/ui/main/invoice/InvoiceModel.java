/*
 * Data source for the invoice screen: fetchInvoice delivers one booking detail or an error through
 * callbacks, and the two labels give the payment status texts.
 */
package com.it.planbeauty_stylist.ui.main.invoice;

import com.it.planbeauty_stylist.base.mvp.AppHelper;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;
import com.it.planbeauty_stylist.model.profile.booking.BookingListResponse;

public interface InvoiceModel extends AppHelper {


    void fetchInvoice(ResultCallback<BookingListResponse.BookingDetail> successResult, ErrorCallback errorCallback);

    String getWaitingLabel();

    String getPaymentReceivedLabel();
}
