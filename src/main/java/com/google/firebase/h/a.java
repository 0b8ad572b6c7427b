/*
 * Reads a boolean default once at construction and exposes it through a(). The value comes from a
 * SharedPreferences file named after persistenceKey, else from the app's manifest meta-data, else
 * true. It is held in an AtomicBoolean that no code here updates.
 */
package com.google.firebase.h;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.google.firebase.events.Publisher;

import java.util.concurrent.atomic.AtomicBoolean;

public class a {
  private final Context a_4;
  private final SharedPreferences b;
  private final AtomicBoolean c_4;

  public a(Context appContext, String persistenceKey, Publisher options) {
    // On API 24 and above a_4 becomes a device-protected storage context, and b() reads package
    // metadata through it; the preferences below are still opened from appContext.
    this.a_4 = a(appContext);

    // Mode 0 is Context.MODE_PRIVATE; a persistenceKey of "x" gives the file
    // com.google.firebase.common.prefs:x.
    this.b = appContext.getSharedPreferences("com.google.firebase.common.prefs:" + persistenceKey, 0);

    // Runs after both fields are set, since b() reads both of them.
    this.c_4 = new AtomicBoolean(b());
  }

  private static Context a(Context context) {
    if (Build.VERSION.SDK_INT >= 24 && !ContextCompat.isDeviceProtectedStorage(context)) {
      return ContextCompat.createDeviceProtectedStorageContext(context);
    }
    return context;
  }

  // The stored preference wins, then the manifest meta-data flag, otherwise enabled.
  private boolean b() {
    if (this.b.contains("firebase_data_collection_default_enabled")) {
      return this.b.getBoolean("firebase_data_collection_default_enabled", true);
    }

    try {
      PackageManager pm = this.a_4.getPackageManager();
      if (pm != null) {
        // 128 is PackageManager.GET_META_DATA; without that flag ai.metaData is not filled in.
        ApplicationInfo ai =
            pm.getApplicationInfo(this.a_4.getPackageName(), 128);
        if (ai != null && ai.metaData != null && ai.metaData.containsKey("firebase_data_collection_default_enabled")) {

          return ai.metaData.getBoolean("firebase_data_collection_default_enabled");
        }
      }
    }
    catch (PackageManager.NameNotFoundException nameNotFoundException) {}

    // Reached when neither source has the key, or when the package lookup threw
    // NameNotFoundException.
    return true;
  }

  public boolean a() {
    return this.c_4.get();
  }
}
