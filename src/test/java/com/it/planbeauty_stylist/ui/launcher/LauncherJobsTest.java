package com.it.planbeauty_stylist.ui.launcher;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.it.planbeauty_stylist.JobTestSupport;
import com.it.planbeauty_stylist.ui.launcher.intro.SplashFragment;
import com.planbeautyapp.stylist.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LauncherJobsTest extends JobTestSupport {

    @Test
    public void loggedOutUserSeesTheIntro() {
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null);
        Fragment shown = controller.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(String.valueOf(shown), shown instanceof SplashFragment);
    }
}
