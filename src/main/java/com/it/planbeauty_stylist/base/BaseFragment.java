/*
 * Base fragment that inflates the layout named by getLayoutResId and gives subclasses toast
 * helpers that post to the main thread, plus access to arguments that is never null.
 */
package com.it.planbeauty_stylist.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.it.planbeauty_stylist.utils.DeviceUtils;

public abstract class BaseFragment extends Fragment {

    // region Helper Methods

    protected abstract int getLayoutResId();

    protected final void showToastResource(String tag, @StringRes int messageId) {
        DeviceUtils.runOnMainThread(tag, () -> Toast.makeText(getContext(), messageId, Toast.LENGTH_SHORT).show());

    }

    protected final void showToast(String tag, String message) {
        DeviceUtils.runOnMainThread(tag, () -> Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show());
    }

    /**
     * When no arguments were set, a fresh empty Bundle is returned so reads fall back to their
     * defaults; that Bundle is not attached to the fragment, so values put into it are lost.
     */
    protected final Bundle getArgsOrEmpty() {
        if (null != getArguments()
        ) {
            return getArguments();
        } else {
            return new Bundle();
        }

    }

    // endregion

    // region Overrides

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // only inflated when resource id is set
        if (getLayoutResId() == 0) {
            // Zero means no layout, and a blank View keeps the returned view non-null.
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
