/*
 * Entry screen that picks the first destination through LauncherPresenterImpl. It shows the
 * welcome fragment to logged-out users and opens stylist details when no profile exists. Otherwise
 * it checks runtime permissions before opening MainActivity. Its only content is a full-screen
 * FrameLayout built in code, into which the splash, login and sign-up fragments are swapped. Back
 * presses go to the presenter, which uses the snackbar's visibility for double-press-to-exit.
 * Permission flow: checkPermissions, then requestRequiredPermissions, then the system prompt, then
 * onRequestPermissionsResult, which opens the main screen or shows a dialog to ask again or quit.
 */
package com.it.planbeauty_stylist.ui.launcher;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.it.planbeauty_stylist.base.BaseActivity;
import com.it.planbeauty_stylist.ui.launcher.intro.SplashFragment;
import com.it.planbeauty_stylist.ui.launcher.login.LoginFragment;
import com.it.planbeauty_stylist.ui.launcher.signup.SignUpFragment;
import com.it.planbeauty_stylist.ui.main.MainActivity;
import com.it.planbeauty_stylist.ui.stylistdetails.StylistDetailsActivity;
import com.planbeautyapp.stylist.R;

public class LauncherActivity extends BaseActivity implements LauncherView {
    /**
     * Created in onCreate. Whether it is currently visible is the only record that back was
     * already pressed once on the welcome screen.
     */
    private Snackbar snackbar;
    private LauncherPresenter presenter;

    /**
     * Finishes the calling activity after starting the launcher, so the caller is removed rather
     * than left beneath it.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LauncherActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    // Opens the main screen once every required permission is granted, otherwise asks for them.
    private void requestRequiredPermissions(final int requestCode) {
        // Runtime permission checks exist only from API 23. On older devices the code falls
        // straight through to openMainScreen.
        if (Build.VERSION.SDK_INT >= 23) {
            int writeExternalStorage = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readExternalStorage = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            int accessCoarseLocation = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            int accessFineLocation = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            int accessNetworkState = checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE);
            int camera = checkSelfPermission(Manifest.permission.CAMERA);
            int callPhone = checkSelfPermission(Manifest.permission.CALL_PHONE);
            // If even one of the seven is missing, all seven are requested again. The answer
            // arrives later in onRequestPermissionsResult under the same requestCode.
            if (writeExternalStorage != PackageManager.PERMISSION_GRANTED || readExternalStorage != PackageManager.PERMISSION_GRANTED
                    || accessCoarseLocation != PackageManager.PERMISSION_GRANTED || accessFineLocation != PackageManager.PERMISSION_GRANTED
                    || accessNetworkState != PackageManager.PERMISSION_GRANTED || camera != PackageManager.PERMISSION_GRANTED
                    || callPhone != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.CALL_PHONE
                };
                requestPermissions(permissions, requestCode);
                // Returning here keeps the main screen from opening before the user has answered
                // the prompt.
                return;
            }
        }
        openMainScreen();
    }

    /**
     * Shown after a denial and not cancelable, so the user must choose. label_show repeats the
     * request with code 128, and label_dismiss finishes the launcher.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage(getString(R.string.msg_permission_dialog));
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(getString(R.string.label_show), (dialog, which) -> requestRequiredPermissions(128));
        dialogBuilder.setNegativeButton(getString(R.string.label_dismiss), (dialog, which) -> finish());
        dialogBuilder.show();
    }

    /**
     * Finishing removes the launcher, so back from MainActivity does not return to it.
     */
    private void openMainScreen() {
        Intent intent = new Intent(LauncherActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void checkPermissions() {
        requestRequiredPermissions(128);
    }

    @Override
    public void showLoginFragment() {
        FragmentManager manager = getSupportFragmentManager();
        // The entry count is read once before the loop. Each pass calls popBackStack with the loop
        // index as the entry id and the inclusive flag.
        for (int i = 0, count = manager.getBackStackEntryCount(); i < count; i++) {
            manager.popBackStack(i, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fragmentContainer, LoginFragment.newInstance(), LoginFragment.TAG);
        // Records the replace on the back stack without a name. Because onBackPressed never calls
        // super, the back key does not pop it; the presenter decides instead.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void showSnackbar() {
        snackbar.show();
    }

    @Override
    public void showRegisterFragment() {
        FragmentManager manager = getSupportFragmentManager();
        for (int i = 0, count = manager.getBackStackEntryCount(); i < count; i++) {
            manager.popBackStack(i, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainer, SignUpFragment.newInstance(), SignUpFragment.TAG);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * The launcher itself shows no loading or messages, so these LoadingView calls do nothing.
     */
    @Override
    public void hideLoading() {
    }

    @Override
    public void showSuccessMessage(final String message) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showErrorMessage(final String error) {
    }

    @Override
    public void showMessage(final String message) {
    }


    @Override
    public boolean isWelcomeFragmentShown() {
        // Uses the inherited isFragmentOfType check on the container with SplashFragment, which
        // the presenter treats as the welcome screen for exit handling.
        return isFragmentOfType(R.id.fragmentContainer, SplashFragment.class);
    }

    @Override
    public void showWelcomeFragment() {
        FragmentManager manager = getSupportFragmentManager();
        for (int i = 0, count = manager.getBackStackEntryCount(); i < count; i++) {
            manager.popBackStack(i, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only the welcome transition fades; login and sign-up replace without animation.
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        transaction.replace(R.id.fragmentContainer, SplashFragment.newInstance(), SplashFragment.TAG);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        presenter.handleBackPress();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container is created in code instead of from a layout. Its id comes from
        // R.id.fragmentContainer, so every replace targets it.
        FrameLayout layout = new FrameLayout(this);
        layout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        layout.setId(R.id.fragmentContainer);
        setContentView(layout);
        // Anchored to the container with a short duration. It is made before the presenter starts,
        // because handleBackPress may show it.
        snackbar = Snackbar.make(layout, R.string.msg_double_press_to_exit, Snackbar.LENGTH_SHORT);
        presenter = new LauncherPresenterImpl(this, new LauncherModelImpl(this));
        // Called last so the container, snackbar and presenter all exist before start may call
        // showWelcomeFragment.
        presenter.start();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Results for any other request code are ignored entirely, including the super call.
        if (requestCode == 128) {
            boolean permitted = true;
            // A single denied entry marks the whole request as denied; for example, six granted
            // plus CAMERA denied leads to the dialog. Empty arrays leave permitted true and open
            // the main screen.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permitted = false;
                }
            }
            if (!permitted) {
                // Skips the dialog when the activity is already finishing, for example after the
                // user dismissed an earlier dialog.
                if (!isFinishing()) {
                    showPermissionDialog();
                }
            } else {
                openMainScreen();
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void goBack() {
        // Routes through onBackPressed so programmatic back follows the same presenter logic as
        // the back key.
        onBackPressed();
    }

    @Override
    public boolean isSnackbarShown() {
        return snackbar.isShown();
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void openStylistDetails() {
        // Starts through the Kotlin companion object of StylistDetailsActivity. Unlike
        // openMainScreen, the launcher does not finish itself here.
        StylistDetailsActivity.Companion.start(this);
    }
}
