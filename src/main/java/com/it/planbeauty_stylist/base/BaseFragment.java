package com.it.planbeauty_stylist.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.it.planbeauty_stylist.utils.DeviceUtils;

/**
 * Base fragment that inflates getLayoutResId(), or returns a plain empty View when that id is 0.
 */
public abstract class BaseFragment extends Fragment {

    // region Helper Methods

    protected abstract int getLayoutResId();

    protected final void showToastResource(String tag, @StringRes int messageId) {
        // show toast
        DeviceUtils.runOnMainThread(tag, () -> Toast.makeText(getContext(), messageId, Toast.LENGTH_SHORT).show());

        // end of toast
    }

    protected final void showToast(String tag, String message) {
        // show toast
        DeviceUtils.runOnMainThread(tag, () -> Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show());
        // end of toast
    }

    /**
     * Never returns null; a fresh empty Bundle is returned when no arguments exist, and it is not
     * attached to the fragment.
     */
    protected final Bundle getArgsOrEmpty() {
        // checking arguments availability
        if (null != getArguments()
        ) {
            return getArguments();
        } else {
            return new Bundle();
        }

        // end of init
    }

    // endregion

    // region Overrides

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // only inflated when resource id is set
        if (getLayoutResId() == 0) {
            // return empty resource
            return new View(inflater.getContext());
        } else {
            // inflate the view
            return inflater.inflate(
                    getLayoutResId(),
                    container,
                    false
            );
        }
        // end of view
    }
    // endregion
}
