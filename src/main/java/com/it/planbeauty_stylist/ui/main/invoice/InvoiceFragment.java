/*
 * Shows the invoice detail for one appointment and acts as the passive view of an MVP pair with
 * InvoicePresenterImpl. onViewCreated looks up every widget and creates the presenter with an
 * InvoiceModelImpl. onActivityCreated, which the fragment lifecycle runs afterwards, then starts
 * the first load. Each setter and show or hide method writes only one widget, so the presenter
 * makes every decision about what is visible. Back, share, refresh, feedback and phone taps, and
 * the review dialog's dismissal, are all forwarded to the presenter.
 */
package com.it.planbeauty_stylist.ui.main.invoice;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.it.planbeauty_stylist.base.BaseFragment;
import com.it.planbeauty_stylist.ui.dialog.review.DismissListener;
import com.it.planbeauty_stylist.ui.dialog.review.ReviewFragment;
import com.it.planbeauty_stylist.ui.main.MainView;
import com.it.planbeauty_stylist.utils.ImageLoadUtils;
import com.it.planbeauty_stylist.utils.ProgressDialogUtils;
import com.planbeautyapp.stylist.R;

public class InvoiceFragment extends BaseFragment implements InvoiceView, DismissListener {

    /**
     * Tag passed with every toast this screen shows.
     */
    public static final String TAG = InvoiceFragment.class.getSimpleName();
    private ImageView serviceImageView, profileImageView;
    private TextView profileNameView, serviceNameView, orderNumberView, bookingDateView, startTimeView,
            endTimeView, adminPriceView, basePriceView, taxPriceView, addressView, statusView,
            cancelledLabelView, tipAmountView, totalEarningView, phoneNumberView,
            earningsView;
    private RatingBar ratingBar;
    private Button feedbackButton;
    private SwipeRefreshLayout refreshLayout;
    private InvoicePresenter presenter;

    /**
     * Creates the screen with a flag that says whether it is opened for the earnings section. The
     * flag is kept in the arguments so it survives recreation of the fragment, and
     * isDisplayingForEarnings reads it back under the same key.
     */
    public static Fragment newInstance(boolean isDisplayingEarningsData) {
        Bundle args = new Bundle();
        args.putBoolean("displaying_invoice_for_earning_module", isDisplayingEarningsData);

        Fragment invoiceFragment = new InvoiceFragment();
        invoiceFragment.setArguments(args);
        return invoiceFragment;
    }

    @Override
    public boolean isDisplayingForEarnings() {
        // A missing key falls back to false, which the presenter treats as the ordinary invoice
        // view with status and feedback allowed.
        return getArgsOrEmpty().getBoolean("displaying_invoice_for_earning_module", false);
    }

    @Override
    public void hideCancelledLabel() {
        cancelledLabelView.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.invoice_fragment;
    }

    @Override
    public void setStatus(String status) {
        statusView.setText(status);
    }

    @Override
    public void setBasePrice(String basePrice) {
        basePriceView.setText(basePrice);
    }

    @Override
    public void setTotalEarning(String totalEarning) {
        totalEarningView.setText(totalEarning);
    }

    @Override
    public void setEndTime(String endTime) {
        endTimeView.setText(endTime);
    }

    @Override
    public void setTipAmount(String stylishTip) {
        tipAmountView.setText(stylishTip);
    }

    @Override
    public void hideFeedbackButton() {
        feedbackButton.setVisibility(View.GONE);
    }

    @Override
    public void setTaxPrice(String taxPrice) {
        taxPriceView.setText(taxPrice);
    }

    @Override
    public void showStatus() {
        statusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideStatus() {
        // Uses INVISIBLE rather than GONE, so the status slot keeps its space and the layout does
        // not shift when the presenter shows it again.
        statusView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideLoading() {
        // Pairs with showLoading; on success the presenter calls this before it fills any field.
        ProgressDialogUtils.dismiss();
    }

    @Override
    public void setRating(float rating) {
        ratingBar.setRating(rating);
    }

    @Override
    public void showSuccessMessage(String s) {
        showToast(TAG, s);
    }

    @Override
    public void showFeedbackButton() {
        feedbackButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        ProgressDialogUtils.show(getActivity(),
                "please wait...", false);
    }

    @Override
    public void showErrorMessage(String msg) {
        showToast(TAG, msg);
    }

    @Override
    public MainView getNavigator() {
        Context context = getContext();
        // Navigation goes through the hosting context only when it implements MainView. Otherwise
        // null is returned, and the presenter skips the back, share and call actions.
        return (context != null && context instanceof MainView) ? (MainView) context : null;
    }

    @Override
    public void showMessage(String msg) {
        showToast(TAG, msg);
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        phoneNumberView.setText(phoneNumber);
    }

    @Override
    public void setServiceName(String serviceName) {
        serviceNameView.setText(serviceName);
    }

    @Override
    public void setAddress(String address) {
        addressView.setText(address);
    }

    @Override
    public void showReviewDialog(String appointmentId) {
        // The dialog is opened on the child fragment manager, so it belongs to this fragment;
        // onDismiss below reloads the invoice when this fragment is told the dialog closed.
        ReviewFragment.open(appointmentId, getChildFragmentManager());
    }

    @Override
    public void setProfileName(String profileName) {
        profileNameView.setText(profileName);
    }

    @Override
    public void setProfileImage(String profileImage) {
        // Unlike the service image, the profile picture is cropped to a circle, with the user
        // placeholder shown while it loads.
        ImageLoadUtils.loadImage(profileImageView, profileImage,
                new com.bumptech.glide.request.RequestOptions().circleCrop().placeholder(R.drawable.user_placeholder_profile));
    }

    @Override
    public void setEarnings(String earnings) {
        earningsView.setText(earnings);
    }

    /**
     * Runs after onViewCreated, so the presenter and every widget field already exist when the
     * first fetch starts.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.start();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is built before the widget lookups, but its constructor only asks for the
        // navigator, so no view setter runs until start.
        this.presenter = new InvoicePresenterImpl(this, new InvoiceModelImpl(view.getContext()));

        earningsView = view.findViewById(R.id.tvEarnings);

        tipAmountView = view.findViewById(R.id.tvTipAmount);

        taxPriceView = view.findViewById(R.id.taxPrice_TV);
        basePriceView = view.findViewById(R.id.basePrice_TV);

        adminPriceView = view.findViewById(R.id.adminPrice_TV);

        phoneNumberView = view.findViewById(R.id.phone_number_TV);

        serviceNameView = view.findViewById(R.id.service_name_TV);

        startTimeView = view.findViewById(R.id.startServiceTime_TV);

        endTimeView = view.findViewById(R.id.endServiceTime_TV);

        orderNumberView = view.findViewById(R.id.orderNo_TV);

        profileNameView = view.findViewById(R.id.profile_name_TV);

        profileImageView = view.findViewById(R.id.profileImage_IMGV);

        bookingDateView = view.findViewById(R.id.booking_date_TV);

        addressView = view.findViewById(R.id.address_TV);

        totalEarningView = view.findViewById(R.id.tvTotalEarning);

        serviceImageView = view.findViewById(R.id.serviceImage_IMGV);

        cancelledLabelView = view.findViewById(R.id.tvBookingCancelledLabel);

        statusView = view.findViewById(R.id.status_TV);

        feedbackButton = view.findViewById(R.id.btFeedback);

        ratingBar = view.findViewById(R.id.ratingBar);

        refreshLayout = view.findViewById(R.id.srlRefresh);

        refreshLayout.setColorSchemeColors(Color.MAGENTA);


        view.findViewById(R.id.ibtBack).setOnClickListener((v) -> presenter.onBackClicked());

        view.findViewById(R.id.ibtShare).setOnClickListener((v) -> presenter.onShareClicked());

        // The spinner stops at once because the loading dialog that start opens shows the
        // progress; onRefresh runs the whole load again.
        refreshLayout.setOnRefreshListener(() -> {
            presenter.onRefresh();
            refreshLayout.setRefreshing(false);
        });

        // The presenter ignores this tap when the screen is in earnings mode.
        feedbackButton.setOnClickListener((v) -> presenter.onFeedbackClicked());

        // The number goes to the navigator's callNumber only when the presenter holds a non-empty
        // phone number.
        phoneNumberView.setOnClickListener((v) -> presenter.onPhoneNumberClicked());
    }

    @Override
    public void setBookingDate(String bookingDate) {
        bookingDateView.setText(bookingDate);
    }

    @Override
    public void showCancelledLabel() {
        cancelledLabelView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setStartTime(String startTime) {
        startTimeView.setText(startTime);
    }

    @Override
    public void setAdminPrice(String adminPrice) {
        adminPriceView.setText(adminPrice);
    }

    @Override
    public void setServiceImage(String serviceImage) {
        ImageLoadUtils.loadImage(serviceImageView, serviceImage, R.drawable.service_placeholder_icon);
    }

    @Override
    public void setOrderNumber(String orderNumber) {
        orderNumberView.setText(orderNumber);
    }

    /**
     * Invoked through DismissListener; the reload lets a review just left show up in the rating
     * and in the feedback button state.
     */
    @Override
    public void onDismiss() {
        presenter.onRefresh();
    }
}
