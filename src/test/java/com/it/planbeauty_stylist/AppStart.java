package com.it.planbeauty_stylist;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.it.planbeauty_stylist.ui.launcher.LauncherActivity;
import com.planbeautyapp.stylist.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (tools/start.sh): starts the stand-in backend, then the app (App and its
 * launcher activity) under Robolectric, and prints the backend's URL and what the first screen
 * shows. The name keeps it out of the test suite's default includes.
 */
public class AppStart extends JobTestSupport {

    @Test
    public void start() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Runs the work posted while the activity started, so the first screen is in place before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the launcher has put no fragment in the container; the printed line then names
        // only the activity.
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        System.out.println("Stand-in backend: " + server.baseUrl());
        System.out.println("App " + RuntimeEnvironment.getApplication().getClass().getName() + ", first screen: "
                + activity.getClass().getSimpleName() + (screen == null ? "" : " / " + screen.getClass().getSimpleName()));
        printTexts(activity.getWindow().getDecorView());
    }

    /** Prints the text of every view on screen, in layout order. */
    private static void printTexts(View view) {
        // A hidden view or one with no visible rectangle is skipped together with all of its
        // children.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
