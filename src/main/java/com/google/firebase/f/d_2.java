package com.google.firebase.f;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the time a heartbeat was last sent, one per SDK name and one global, so that b_2 reports
 * each of them at most once a day.
 */
class d_2 {
  private static final long ONE_DAY_MILLIS = 24L * 60 * 60 * 1000;
  private static final String GLOBAL_KEY = "global";
  private static final String SDK_KEY_PREFIX = "sdk:";

  private static d_2 instance;

  private final SharedPreferences prefs;

  private d_2(SharedPreferences prefs) {
    this.prefs = prefs;
  }

  /**
   * Only the first call's context opens the preferences; contexts passed on later calls are
   * ignored.
   */
  static synchronized d_2 a(Context context) {
    if (instance == null) {
      instance = new d_2(context.getSharedPreferences("com.google.firebase.f.heartbeat", Context.MODE_PRIVATE));
    }
    return instance;
  }

  /** True, and the time recorded, when the SDK's last heartbeat is a day or more before millis. */
  synchronized boolean a(String sdkName, long millis) {
    return isDue(SDK_KEY_PREFIX + sdkName, millis);
  }

  /** True, and the time recorded, when the last global heartbeat is a day or more before millis. */
  synchronized boolean a(long millis) {
    return isDue(GLOBAL_KEY, millis);
  }

  private boolean isDue(String key, long millis) {
    // A key never written is always due. Otherwise it is due once a full day has passed: last at
    // 1,000 and millis 86,401,000 gives true. A clock moved back makes the gap negative, so the
    // key is not due.
    if (prefs.contains(key) && millis - prefs.getLong(key, 0L) < ONE_DAY_MILLIS) {
      return false;
    }
    prefs.edit().putLong(key, millis).apply();
    return true;
  }
}
