package com.it.planbeauty_stylist.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import com.it.planbeauty_stylist.utils.DeviceUtils;

/**
 * Base for dialogs that fill the whole screen and route back presses to the subclass.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    // region Helper Methods

    protected abstract int getLayoutResId();

    /**
     * Handle onBackPress event on dialog
     */
    protected abstract void onDialogBackPressed();

    /**
     * Never returns null; a fresh empty Bundle is handed back when no arguments were set, and
     * changes to it are not kept.
     */
    protected final Bundle getArgsOrEmpty() {
        if (null != getArguments()
        ) {
            return getArguments();
        } else {
            return new Bundle();
        }

    }

    /**
     * getContext() is read inside the posted task, so it may be null if the fragment detaches
     * before the task runs.
     */
    protected final void showToastResource(String tag, @StringRes int messageId) {
        DeviceUtils.runOnMainThread(tag, () -> Toast.makeText(getContext(), messageId, Toast.LENGTH_SHORT).show());

    }

    protected final void showToast(String tag, String message) {
        DeviceUtils.runOnMainThread(tag, () -> Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show());
    }

    // endregion

    // region Overrides

    /**
     * Builds a full-screen, untitled dialog with a transparent background
     * whose back press is delegated to {@link #onDialogBackPressed()}.
     *
     * @param savedInstanceState The last saved instance state of the Fragment,
     *                           or null if this is a freshly created Fragment.
     * @return Return a new Dialog instance to be displayed by the Fragment.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final RelativeLayout layout = new RelativeLayout(getActivity());
        // The root layout matches the parent, and the window is also set to match the parent
        // below, so the dialog covers the whole screen.
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final Dialog dialog = new Dialog(getActivity()) {
            @Override
            public void onBackPressed() {
                onDialogBackPressed();

            }
        };

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must run before setContentView, or the platform throws.
        dialog.setContentView(layout);
        // A transparent window background lets the inflated layout draw its own background.
        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        return dialog;
    }

    /**
     * Returns an empty View when no layout resource is set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getLayoutResId() == 0) {
            return new View(inflater.getContext());
        } else {
            return inflater.inflate(
                    getLayoutResId(),
                    container,
                    false
            );
        }
    }

    // endregion
}
