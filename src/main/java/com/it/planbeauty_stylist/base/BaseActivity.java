/*
 * Base activity whose toast helpers post through DeviceUtils.runOnMainThread, so subclasses can
 * call them from background callbacks, plus a check of which fragment currently fills a container.
 */
package com.it.planbeauty_stylist.base;

import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.it.planbeauty_stylist.utils.DeviceUtils;

public abstract class BaseActivity extends AppCompatActivity {

   // region Helper Methods
   protected final void showToastResource(String tag, @StringRes int messageId) {
      DeviceUtils.runOnMainThread(tag, () -> Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show());

   }

   protected final void showToast(String tag, String message) {
      DeviceUtils.runOnMainThread(tag, () -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show());
   }


   protected final boolean isFragmentOfType(int containerId, @NonNull Class itemType) {
      // An empty container gives null, and isInstance(null) is false.
      return itemType.isInstance(getSupportFragmentManager().findFragmentById(containerId));
   }

   // endregion

}
