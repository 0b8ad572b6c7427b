/*
 * Drives the invoice screen. start resets the view to a loading state and asks the model for the
 * booking detail. It then formats prices with the booking's currency symbol and decides which
 * labels, status and feedback button to show. The status id and phone number from the last result
 * are kept for the feedback and call actions, and a refresh or a review dismissal simply runs
 * start again.
 */
package com.it.planbeauty_stylist.ui.main.invoice;

import com.it.planbeauty_stylist.base.mvp.BasePresenter;
import com.it.planbeauty_stylist.model.profile.booking.AppointmentStatus;
import com.it.planbeauty_stylist.ui.main.MainView;
import com.it.planbeauty_stylist.utils.StringUtils;

@SuppressWarnings("WeakerAccess")
public class InvoicePresenterImpl extends BasePresenter<InvoiceView, InvoiceModel>
        implements InvoicePresenter {

    /**
     * Taken once in the constructor; back and share are skipped when it is null.
     */
    private MainView navigator;
    private String phoneNumber;
    /**
     * Starts empty and is replaced on each successful fetch.
     */
    private String appointmentId = "";

    protected InvoicePresenterImpl(InvoiceView view, InvoiceModel repository) {
        super(view, repository);
        this.navigator = view.getNavigator();
    }

    @Override
    public void onFeedbackClicked() {
        if (!view.isDisplayingForEarnings()) {
            view.showReviewDialog(appointmentId);
        }
    }


    @Override
    public void start() {
        // Hiding the status, cancelled label and feedback button before every fetch keeps a
        // refresh from showing stale state while loading or after an error.
        view.showLoading();
        view.hideStatus();
        view.hideCancelledLabel();
        view.hideFeedbackButton();

        // Errors go to the inherited handleResult; only the success path below fills the view.
        repository.fetchInvoice((res) -> {
            String currencySymbol = res.getCurrencySymbol();
            appointmentId = StringUtils.orEmpty(res.styAppStatusId);
            this.phoneNumber = res.getPhone();
            view.hideLoading();
            view.setAddress(res.address);
            view.setBookingDate(res.appDate);
            view.setOrderNumber("#".concat(String.valueOf(res.bookingId)));
            view.setProfileName(res.username);
            view.setProfileImage(res.userProfile);
            view.setServiceImage(res.serviceImg);
            view.setServiceName(res.serviceName);
            view.setStartTime(res.startTime);
            view.setEndTime(res.endTime);
            // Commission and tax are deductions and get a leading minus, so a formatted "$5.00"
            // shows as "-$5.00".
            view.setBasePrice(repository.formatCurrency(currencySymbol, res.price));
            view.setAdminPrice("-" + repository.formatCurrency(currencySymbol, res.adminCommission));
            view.setTaxPrice("-" + repository.formatCurrency(currencySymbol, res.serviceTax));
            view.setPhoneNumber(StringUtils.orEmpty(phoneNumber));

            String earning, tips, total;
            // Cancelled bookings show the cancelled label and hide the payment status; other
            // bookings do the reverse.
            if (res.getStatus().equals(AppointmentStatus.CANCELLED)) {
                view.showCancelledLabel();
                if (res.isCancelledByStylist()) {
                    // a stylist cancellation shows the penalty instead of earnings
                    earning = "-" + repository.formatCurrency(currencySymbol, res.getPenalty());
                    tips = "-";
                    total = "-" + repository.formatCurrency(currencySymbol, res.getPenalty());
                } else {
                    earning = repository.formatCurrency(currencySymbol, res.stylishEarning);
                    tips = repository.formatCurrency(currencySymbol, res.stylishTip);
                    total = repository.formatCurrency(currencySymbol, res.stylistTotalEarning);
                }
                view.hideStatus();
            } else {
                view.hideCancelledLabel();
                earning = repository.formatCurrency(res.getCurrencySymbol(), res.stylishEarning);
                tips = repository.formatCurrency(currencySymbol, res.stylishTip);
                total = repository.formatCurrency(currencySymbol, res.stylistTotalEarning);
                view.showStatus();
            }

            view.setEarnings(earning);
            view.setTipAmount(tips);
            view.setTotalEarning(total);

            // The rating is optional; without one the bar keeps whatever it last held.
            if (res.getRating() != null)
                view.setRating(res.getRating());

            // Only paymentStatus "1" counts as paid and offers feedback; any other value gets the
            // waiting label.
            if (res.paymentStatus.equals("1")) {
                view.setStatus(repository.getPaymentReceivedLabel());
                view.showFeedbackButton();
            } else {
                view.setStatus(repository.getWaitingLabel());
            }

            // These two checks run after the payment check, so they override it. A rated booking
            // or earnings mode hides feedback even when paid, and earnings mode also hides the
            // status.
            if (res.isRated()) {
                view.hideFeedbackButton();
            }

            if (view.isDisplayingForEarnings()) {
                view.hideFeedbackButton();
                view.hideStatus();
            }

        }, this::handleResult);
    }

    @Override
    public void onBackClicked() {
        if (navigator != null) navigator.goBack();
    }

    @Override
    public void onRefresh() {
        start();
    }

    @Override
    public void onShareClicked() {
        if (navigator != null) navigator.share();
    }

    @Override
    public void onPhoneNumberClicked() {
        // Unlike back and share, this looks up the navigator again on each tap, and it does
        // nothing unless a non-empty phone number is stored.
        MainView mainView = view.getNavigator();
        if (mainView != null && StringUtils.isNotEmpty(phoneNumber))
            mainView.callNumber(phoneNumber);
    }
}
