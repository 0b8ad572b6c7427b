package com.it.planbeauty_stylist.core;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Wraps an app-update manager obtained from the activity; every update flow it starts reports back
 * to onActivityResult with request code 283.
 */
public class InAppUpdater {

    private static final String logTag = "a";
    private final Activity activity;
    private final d.b.a.d.a.a.b_2 appUpdateManager;

    public InAppUpdater(Activity activity) {
        this.activity = activity;
        appUpdateManager = d.b.a.d.a.a.c_2.a(activity);
    }

    public void checkFlexibleUpdate() {
        // Returns a task that yields the update info.
        final d.b.a.d.a.f.d_2<d.b.a.d.a.a.a> appUpdateTask = appUpdateManager.a();

        // Checks that the platform will allow the specified type of update.
        appUpdateTask.a(new d.b.a.d.a.f.a<d.b.a.d.a.a.a>() {
            @Override
            public void a(d.b.a.d.a.f.d_2<d.b.a.d.a.a.a> task) {
                try {
                    // An update is treated as available only when the reported status equals 2;
                    // the flow starts only if type 1 is also allowed.
                    boolean isAvailable = task.a().i() == 2;
                    if (isAvailable && task.a().a(1)) {
                        // Any exception thrown inside the listener is caught and printed, so a
                        // failed check never reaches the caller.
                        appUpdateManager.a(task.a(), 1, activity, 283);
                    }

                } catch (Exception ign) {
                    ign.printStackTrace();
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 283 is handled, matching the code passed when each flow is started
        // here.
        if (requestCode == 283 && resultCode != Activity.RESULT_OK) {
            // the update was cancelled or failed
            Log.e(logTag, "Update flow failed! Result code: " + resultCode);
        }

    }

    public void checkImmediateUpdate() {

        // Returns a task that yields the update info.
        final d.b.a.d.a.f.d_2<d.b.a.d.a.a.a> appUpdateTask = appUpdateManager.a();

        // Checks that the platform will allow the specified type of update.
        appUpdateTask.a(new d.b.a.d.a.f.b_2<d.b.a.d.a.a.a>() {
            @Override
            public void a(d.b.a.d.a.a.a appUpdateInfo) {
                try {
                    // Only status 3 resumes a flow; every other status is ignored by this check.
                    if (appUpdateInfo.i() == 3) {
                        // If an in-app update is already running, resume the update.
                        appUpdateManager.a(appUpdateInfo, 1, activity, 283);
                    }

                } catch (Exception ign) {
                    ign.printStackTrace();
                }
            }
        });

    }

}
