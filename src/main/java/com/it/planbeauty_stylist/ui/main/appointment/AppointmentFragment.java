/*
 * Shows one booking's details and hands the screen's buttons to a presenter. onViewCreated builds
 * the presenter, binds every widget and wires five click listeners. onActivityCreated then calls
 * presenter.start, which fetches the booking and calls back into the show methods to fill the
 * widgets. The loading and message callbacks map onto a shared progress dialog and toasts.
 */
package com.it.planbeauty_stylist.ui.main.appointment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.it.planbeauty_stylist.base.BaseFragment;
import com.it.planbeauty_stylist.ui.main.MainView;
import com.it.planbeauty_stylist.utils.ImageLoadUtils;
import com.it.planbeauty_stylist.utils.ProgressDialogUtils;
import com.planbeautyapp.stylist.R;

public class AppointmentFragment extends BaseFragment implements AppointmentView {
    /**
     * Used as the toast tag by every message callback.
     */
    public static final String TAG = AppointmentFragment.class.getSimpleName();
    /**
     * Set in onViewCreated and first used in onActivityCreated, which the fragment lifecycle calls
     * later. The click lambdas read it when a click happens.
     */
    private AppointmentPresenter presenter;
    private TextView serviceTimeText;
    private TextView serviceNameText;
    private TextView orderNoText;
    private TextView profileNameText;
    private ImageView profileImage;
    private TextView bookingDateText;
    private TextView bookingTimeText;
    private TextView addressText;
    private TextView priceText;
    private ImageView serviceImage;
    private TextView phoneNumberText;

    public static Fragment newInstance() {
        return new AppointmentFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.appointment_accept_fragment;
    }

    @Override
    public void showBookingTime(String bookingTime) {
        bookingTimeText.setText(bookingTime);
    }

    @Override
    public void showServiceTime(String servieTime) {
        serviceTimeText.setText(servieTime);
    }

    @Override
    public void hideLoading() {
        ProgressDialogUtils.dismiss();
    }

    @Override
    public void showSuccessMessage(String message) {
        showToast(TAG, message);
    }

    @Override
    public void showLoading() {
        ProgressDialogUtils.show(getActivity(), "please wait...", false);
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(TAG, message);
    }


    @Override
    public MainView getNavigator() {
        // Returns the hosting context cast to MainView only when it implements that interface, and
        // null otherwise. The presenter keeps this result as its navigator.
        return getContext() != null && getContext() instanceof MainView ? (MainView) getContext() : null;
    }

    @Override
    public void showMessage(String message) {
        showToast(TAG, message);
    }

    @Override
    public void showServiceName(String serviceName) {
        serviceNameText.setText(serviceName);
    }

    @Override
    public void showPhoneNumber(String phone) {
        phoneNumberText.setText(phone);
    }

    @Override
    public void showAddress(String address) {
        addressText.setText(address);
    }

    @Override
    public void showProfileName(String profileName) {
        profileNameText.setText(profileName);
    }

    @Override
    public void showProfileImage(String profileImage) {
        // The profile picture is circle-cropped with a user placeholder, while showServiceImage
        // passes only a plain placeholder resource.
        ImageLoadUtils.loadImage(this.profileImage, profileImage, new com.bumptech.glide.request.RequestOptions().circleCrop().placeholder(R.drawable.user_placeholder_profile));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the presenter and every widget exist before fetched fields
        // come back through the show methods.
        presenter.start();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter's constructor calls getNavigator at once, so this runs where the fragment
        // is attached and getContext() can return the host. The interactor gets the view's
        // context.
        presenter = new AppointmentPresenterImpl(this, new AppointmentInteractorImpl(view.getContext()));

        // Every widget is looked up once here. The show methods write to these fields without null
        // checks, so they need these lookups to have run first.
        serviceTimeText = view.findViewById(R.id.service_time_TV);
        serviceNameText = view.findViewById(R.id.service_name_TV);
        orderNoText = view.findViewById(R.id.orderNo_TV);
        profileNameText = view.findViewById(R.id.profile_name_TV);
        profileImage = view.findViewById(R.id.profileImage_IMGV);
        bookingDateText = view.findViewById(R.id.booking_date_TV);
        bookingTimeText = view.findViewById(R.id.bookingTime_TV);
        addressText = view.findViewById(R.id.address_TV);
        priceText = view.findViewById(R.id.price_TV);
        serviceImage = view.findViewById(R.id.serviceImage_IMGV);
        phoneNumberText = view.findViewById(R.id.phone_number_TV);

        // Back, share, accept, reject and call buttons each forward straight to the matching
        // presenter action and pass no arguments.
        view.findViewById(R.id.ibtBack).setOnClickListener(v -> presenter.goBack());
        view.findViewById(R.id.ibtShare).setOnClickListener(v -> presenter.shareJob());
        view.findViewById(R.id.btAcceptJob).setOnClickListener(v -> presenter.acceptJob());
        view.findViewById(R.id.btRejectJob).setOnClickListener(v -> presenter.rejectJob());
        view.findViewById(R.id.ibtCall).setOnClickListener(v -> presenter.callCustomer());
    }


    @Override
    public void showBookingDate(String bookingDate) {
        bookingDateText.setText(bookingDate);
    }

    @Override
    public void showServiceImage(String serviceImg) {
        // Loads the service picture from the given URL string, using the service placeholder icon
        // as its fallback image.
        ImageLoadUtils.loadImage(serviceImage, serviceImg, R.drawable.service_placeholder_icon);
    }

    @Override
    public void showOrderNumber(String orderNo) {
        orderNoText.setText(orderNo);
    }

    @Override
    public void showPrice(String price) {
        priceText.setText(price);
    }
}
