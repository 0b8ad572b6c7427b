/*
 * Hosts the stylist's main screen: a navigation drawer whose header shows the avatar and name,
 * plus one container, flContainerMain, into which each screen fragment is swapped.
 * MainPresenterImpl decides what to show and calls back into this class through MainView. Drawer
 * selections, avatar taps, back presses and back stack changes are all forwarded to it. Several
 * screens get their appointment id or coordinates through AppPreferences, written just before the
 * fragment is created, rather than through fragment arguments. The activity also handles the
 * location settings result and the in-app update checks.
 */
package com.it.planbeauty_stylist.ui.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.it.planbeauty_stylist.core.InAppUpdater;
import com.it.planbeauty_stylist.base.BaseActivity;
import com.it.planbeauty_stylist.callbacks.VoidCallback;
import com.it.planbeauty_stylist.model.profile.booking.NearbyBookingResponse;
import com.it.planbeauty_stylist.model.storage.AppPreferences;
import com.it.planbeauty_stylist.radius.WorkAreaFragment;
import com.it.planbeauty_stylist.ui.launcher.LauncherActivity;
import com.it.planbeauty_stylist.ui.main.appointments2.AppointmentsFragment;
import com.it.planbeauty_stylist.ui.main.appointment2.AppointmentFragment;
import com.it.planbeauty_stylist.ui.main.calendar.CalendarFragment;
import com.it.planbeauty_stylist.ui.main.earnings.EarningsFragment;
import com.it.planbeauty_stylist.ui.main.home.HomeFragment;
import com.it.planbeauty_stylist.ui.main.invoice.InvoiceFragment;
import com.it.planbeauty_stylist.ui.main.map.MapFragment;
import com.it.planbeauty_stylist.ui.main.phone.ProfileFragment;
import com.it.planbeauty_stylist.ui.main.portfolio.PortfolioFragment;
import com.it.planbeauty_stylist.ui.main.services.MyServicesFragment;
import com.it.planbeauty_stylist.utils.DeviceUtils;
import com.it.planbeauty_stylist.utils.ImageLoadUtils;
import com.it.planbeauty_stylist.utils.PermissionUtils;
import com.it.planbeauty_stylist.utils.StringUtils;
import com.planbeautyapp.stylist.R;

public class MainActivity extends BaseActivity implements MainView, GpsEnabler {
    private static final String TAG = MainActivity.class.getSimpleName();
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    private TextView userNameView;
    private ImageView avatarView;

    /**
     * Created in onCreate; the listeners, lifecycle callbacks and back handling all go through it.
     */
    private MainPresenter presenter;
    private Snackbar snackbar;
    /**
     * Preferences singleton used to hand appointment data to the next fragment; it is written
     * before each transaction that needs it.
     */
    private AppPreferences appSettings;
    private InAppUpdater inAppUpdater;
    /**
     * Stays null until the presenter calls setStylistLink. It is passed as-is to
     * onStylistLinkClick and shared by share().
     */
    private String stylistLink;

    public MainActivity() {
        this.stylistLink = null;
    }

    @Override
    public void setAvatar(String imageUrl) {
        // Circle-cropped, with the logo as the placeholder image.
        ImageLoadUtils.loadImage(avatarView, imageUrl, new RequestOptions().circleCrop().placeholder(R.drawable.logo));
    }

    @Override
    public void showSnackbar(String message) {
        // A single Snackbar, made in onCreate, is reused: only its text changes, and
        // isSnackbarShown reports on this same instance.
        snackbar.setText(message);
        snackbar.show();
    }

    @Override
    public boolean isDrawerOpen() {
        // Only the start-edge drawer is checked, matching openDrawer and closeDrawer.
        return drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    @Override
    public void openProfile() {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The first pair animates the forward move; the second pair plays when this entry is
        // popped with back.
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        ft.replace(R.id.flContainerMain, ProfileFragment.newInstance(), ProfileFragment.TAG);
        // The back stack entry means back returns to the screen that was replaced.
        ft.addToBackStack(ProfileFragment.TAG);
        ft.commit();
    }

    @Override
    public void showEarningsInvoice(String bookingId) {
        // The invoice fragment takes only a mode flag, so the booking id must be stored before the
        // fragment is created.
        this.appSettings.setAppointmentId(bookingId);
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        // Uses add rather than replace, so the current fragment stays in the container under the
        // invoice until back pops it.
        ft.add(R.id.flContainerMain, InvoiceFragment.newInstance(true), InvoiceFragment.TAG);
        ft.addToBackStack(InvoiceFragment.TAG);
        ft.commit();
    }

    @Override
    public void showEarnings() {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        ft.replace(R.id.flContainerMain, EarningsFragment.newInstance(), EarningsFragment.TAG);
        ft.addToBackStack(EarningsFragment.TAG);
        ft.commit();
    }

    @Override
    public void dialNumber(String phone) {
        DeviceUtils.dial(this, phone);
    }

    @Override
    public boolean isHomeFragmentShown() {
        // True only when the fragment currently in the container is a HomeFragment; an empty
        // container gives false.
        return this.getSupportFragmentManager().findFragmentById(R.id.flContainerMain) instanceof HomeFragment;
    }

    @Override
    public void openLauncher() {
        // The callback starts the launcher screen and finishes this activity, so back cannot
        // return here.
        DeviceUtils.restartApp(TAG, () -> {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        });
    }

    @Override
    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public void setUserName(String userName) {
        userNameView.setText(userName);
    }

    @Override
    public void showAppointments() {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        ft.replace(R.id.flContainerMain, AppointmentsFragment.newInstance(), AppointmentsFragment.TAG);
        ft.addToBackStack(AppointmentsFragment.TAG);
        ft.commit();
    }

    @Override
    public void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    public void lockDrawer() {
        // LOCKED_CLOSED keeps the drawer shut and blocks opening it by swipe until unlockDrawer is
        // called.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void showPortfolio() {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        ft.replace(R.id.flContainerMain, PortfolioFragment.newInstance(), PortfolioFragment.TAG);
        ft.addToBackStack(PortfolioFragment.TAG);
        ft.commit();
    }

    @Override
    public void showHome() {
        // Pops every back stack entry (a null name with INCLUSIVE) before adding Home. This makes
        // Home the root screen, so back from Home does not reveal an older screen. The pop is
        // queued ahead of the transaction below, so it runs first.
        this.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Not added to the back stack, and no animation is set.
        ft.replace(R.id.flContainerMain, HomeFragment.newInstance(), HomeFragment.TAG);
        ft.commit();
    }

    @Override
    public void showBookings() {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        // This AppointmentFragment comes from the appointment2 package (the import), unlike the
        // one used in showAppointmentDetail.
        ft.replace(R.id.flContainerMain, AppointmentFragment.newInstance(), AppointmentFragment.TAG);
        ft.addToBackStack(AppointmentFragment.TAG);
        ft.commit();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void openDirections(double startLat, double startLng, double endLat, double endLng) {
        DeviceUtils.openDirections(this, new LatLng(startLat, startLng), new LatLng(endLat, endLng));
    }

    @Override
    public void showMap(NearbyBookingResponse.NearbyBooking nearbyAppointment) {
        // The map screen reads the appointment id and the destination coordinates from the
        // preferences.
        appSettings.setAppointmentId(nearbyAppointment.styAppStatusId);
        appSettings.setAppointmentLat(nearbyAppointment.latitude);
        appSettings.setAppointmentLon(nearbyAppointment.longitude);
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        ft.replace(R.id.flContainerMain, MapFragment.newInstance(), MapFragment.TAG);
        ft.addToBackStack(MapFragment.TAG);
        ft.commit();
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(TAG, message);
    }

    @Override
    public void showConfirmDialog(String msg, String yesLabel, String noLabel, VoidCallback onYes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        // The dialog is dismissed before onYes runs. Cancelling or the negative button just
        // dismisses it without calling onYes.
        builder.setPositiveButton(yesLabel, (dialog, which) -> {
            dialog.dismiss();
            onYes.invoke();
        });
        builder.setNegativeButton(noLabel, (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showAppointmentDetail(final NearbyBookingResponse.NearbyBooking nearbyAppointment) {
        appSettings.setAppointmentId(nearbyAppointment.styAppStatusId);
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        // Fully qualified because the simple name AppointmentFragment already refers to the
        // appointment2 class.
        ft.replace(R.id.flContainerMain, com.it.planbeauty_stylist.ui.main.appointment.AppointmentFragment.newInstance(), com.it.planbeauty_stylist.ui.main.appointment.AppointmentFragment.TAG);
        ft.addToBackStack(com.it.planbeauty_stylist.ui.main.appointment.AppointmentFragment.TAG);
        ft.commit();
    }

    @Override
    public void showSuccessMessage(String message) {
        showToast(TAG, message);
    }

    @Override
    @SuppressLint("MissingPermission")
    public void callNumber(String phone) {
        if (PermissionUtils.hasCallPermission(this)) {
            DeviceUtils.makeCall(this, phone);
        } else {
            // Without the permission, this only asks for CALL_PHONE with request code 123; this
            // method places no call in that case.
            PermissionUtils.requestPermissions(this, 123, "android.permission.CALL_PHONE");
        }
    }

    @Override
    public void showWorkArea() {
        WorkAreaFragment.show(this.getSupportFragmentManager());
    }

    @Override
    public void requestGps() {
        // The request code must match the check in onActivityResult. This is called on each
        // onCreate, including recreation, and from the GPS dialog's OK button.
        DeviceUtils.openLocationSettings(this, 786);
    }

    @Override
    public void showMessage(String message) {
        showToast(TAG, message);
    }

    @Override
    public void showMyServices() {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        ft.replace(R.id.flContainerMain, MyServicesFragment.newInstance(), MyServicesFragment.TAG);
        ft.addToBackStack(MyServicesFragment.TAG);
        ft.commit();
    }

    @Override
    public void openUrl(String url) {
        DeviceUtils.openUrl(this, url);
    }

    @Override
    public void unlockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void replaceWithInvoice(String bookingId) {
        // Same as showInvoice but without a back stack entry, so the current screen is swapped out
        // and back skips it.
        appSettings.setAppointmentId(bookingId);
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        ft.replace(R.id.flContainerMain, InvoiceFragment.newInstance(false), InvoiceFragment.TAG);
        ft.commit();
    }

    @Override
    public void showInvoice(String bookingId) {
        appSettings.setAppointmentId(bookingId);
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        ft.replace(R.id.flContainerMain, InvoiceFragment.newInstance(false), InvoiceFragment.TAG);
        ft.addToBackStack(InvoiceFragment.TAG);
        ft.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The update helper sees every result first, so it can react to its own request codes.
        inAppUpdater.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // 786 is the request code used by requestGps()
        if (requestCode == 786) {
            if (DeviceUtils.isGpsEnabled(this)) {
                // Posted to the main thread queue rather than sent inside onActivityResult;
                // LocalBroadcastManager delivers it only within this app's process.
                navigationView.post(() -> LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("pb.location.enabled.by.handle.gps")));
            } else {
                showToastResource(TAG, R.string.error_gps_disabled_msg_warning);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // All back handling is decided by the presenter; goBack routes here too.
        presenter.onBackRequested();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.main_activity_new);
        // The preferences must exist before any navigation method that writes the appointment
        // data.
        appSettings = AppPreferences.getInstance(this);
        presenter = new MainPresenterImpl(this, new MainStringsImpl(this));
        navigationView = findViewById(R.id.navigationView);
        drawerLayout = findViewById(R.id.drawerLayout);
        navigationView.getHeaderCount();
        // Header index 0; the avatar and name views are looked up inside it.
        View headerView = navigationView.getHeaderView(0);
        avatarView = headerView.findViewById(R.id.ivAvatar);
        userNameView = headerView.findViewById(R.id.tvUserName);

        // Anchored to the fragment container, with the double-press-to-exit text as its initial
        // message.
        snackbar = Snackbar.make(findViewById(R.id.flContainerMain), R.string.msg_double_press_to_exit, Snackbar.LENGTH_SHORT);
        avatarView.setOnClickListener(view -> presenter.onAvatarClicked());
        // The returned boolean tells NavigationView whether to mark the item as selected. Each
        // presenter method supplies it, and unknown ids return false.
        navigationView.setNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.nav_booking_history:
                    return presenter.showBookings();
                case R.id.nav_home:
                    return presenter.showHome();
                case R.id.nav_invite_customer:
                    return presenter.inviteCustomer();
                case R.id.nav_invite_stylist:
                    return presenter.inviteStylist();
                case R.id.nav_logout:
                    return presenter.logout();
                case R.id.nav_my_appointment:
                    return presenter.showAppointments();
                case R.id.nav_my_earning:
                    return presenter.showEarnings();
                case R.id.nav_my_profile:
                    return presenter.openProfile();
                case R.id.nav_my_services:
                    return presenter.showMyServices();
                case R.id.nav_portfolio:
                    return presenter.showPortfolio();
                case R.id.nav_stylist_link:
                    // This may pass null if the presenter has not yet called setStylistLink.
                    return presenter.onStylistLinkClick(this.stylistLink);
                default:
                    return false;
            }
        });
        // Started after all views and the snackbar exist, since the presenter may call setAvatar,
        // setUserName or showSnackbar at once.
        presenter.start();
        // Registered after start(), so only later back stack changes reach the presenter.
        getSupportFragmentManager().addOnBackStackChangedListener(presenter::onBackStackChanged);
        requestGps();

        // Created after requestGps, yet before onResume, which relies on it for
        // checkImmediateUpdate.
        inAppUpdater = new InAppUpdater(this);
        // The update check runs once; an update in progress is resumed on every resume.
        inAppUpdater.checkForUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the location settings screen.
        presenter.checkLocationEnabled();
        inAppUpdater.checkImmediateUpdate();
    }

    @Override
    public void goBack() {
        this.onBackPressed();
    }

    @Override
    public void showCalendar() {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        ft.replace(R.id.flContainerMain, CalendarFragment.newInstance(), CalendarFragment.TAG);
        ft.addToBackStack(CalendarFragment.TAG);
        ft.commit();
    }

    @Override
    public boolean isSnackbarShown() {
        // Also true while the snackbar is waiting in the queue, not just while it is visible.
        return snackbar.isShownOrQueued();
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void exitApp() {
        // Calls the default back behaviour directly, bypassing the override above so it does not
        // loop back into the presenter. The default pops the fragment back stack if it has
        // entries, and otherwise finishes the activity.
        super.onBackPressed();
    }

    @Override
    public void setStylistLink(String stylistLink) {
        this.stylistLink = stylistLink;
    }

    @Override
    public void openAppSettings() {
        DeviceUtils.openAppSettings(this);
    }

    @Override
    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // A null link is shared as empty text.
        intent.putExtra(Intent.EXTRA_TEXT, StringUtils.nullToEmpty(stylistLink));
        startActivity(Intent.createChooser(intent, getString(R.string.cd_share)));
    }

    @Override
    public void openChat(String phone) {
        // The smsto scheme with ACTION_SENDTO opens a messaging app addressed to the number.
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)));
    }

    @Override
    public void showDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        // The positive button is labelled as share and runs share() after closing the dialog.
        builder.setPositiveButton(R.string.cd_share, (dialog, which) -> {
            dialog.dismiss();
            share();
        });
        builder.setNegativeButton(R.string.label_ok, (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    @Override
    public void showGpsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.error_gps_disabled_msg_warning);
        // OK reopens the location settings through requestGps; Cancel only closes the dialog.
        builder.setPositiveButton(R.string.label_ok, (dialog, which) -> {
            dialog.dismiss();
            requestGps();
        });
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }
}
