package com.it.planbeauty_stylist.core;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

/**
 * Wraps an app-update manager obtained from the activity; every update flow it starts reports back
 * to onActivityResult with request code 283.
 */
public class InAppUpdater {

    private static final String logTag = "a";
    private final Activity activity;
    private final AppUpdateManager appUpdateManager;

    public InAppUpdater(Activity activity) {
        this.activity = activity;
        appUpdateManager = AppUpdateManagerFactory.create(activity);
    }

    public void checkForUpdate() {
        // Returns a task that yields the update info.
        final Task<AppUpdateInfo> appUpdateTask = appUpdateManager.getAppUpdateInfo();

        // Checks that the platform will allow the specified type of update.
        appUpdateTask.addOnCompleteListener(new OnCompleteListener<AppUpdateInfo>() {
            @Override
            public void onComplete(Task<AppUpdateInfo> task) {
                try {
                    // An update is treated as available only when the reported status is
                    // UPDATE_AVAILABLE; the flow starts only if an IMMEDIATE update is also allowed.
                    boolean isAvailable = task.getResult().updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE;
                    if (isAvailable && task.getResult().isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        // Any exception thrown inside the listener is caught and printed, so a
                        // failed check never reaches the caller.
                        appUpdateManager.startUpdateFlowForResult(task.getResult(), AppUpdateType.IMMEDIATE, activity, 283);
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
        final Task<AppUpdateInfo> appUpdateTask = appUpdateManager.getAppUpdateInfo();

        // Checks that the platform will allow the specified type of update.
        appUpdateTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                try {
                    // Only DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS resumes a flow; every other status is ignored.
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                        // If an in-app update is already running, resume the update.
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, 283);
                    }

                } catch (Exception ign) {
                    ign.printStackTrace();
                }
            }
        });

    }

}
