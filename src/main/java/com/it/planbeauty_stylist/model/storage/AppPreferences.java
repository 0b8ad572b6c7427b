/*
 * Keeps the app's small settings and session values in one private SharedPreferences file and
 * hands out the shared DetailsStore for profile sections. A single instance is built lazily from
 * the application context. Each setter writes one key, and its getter reads it back with an empty
 * or null default. logout clears both stores but keeps the FCM token.
 */
package com.it.planbeauty_stylist.model.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.it.planbeauty_stylist.model.profile.WorkLocation;
import com.it.planbeauty_stylist.utils.AesCrypto;
import com.it.planbeauty_stylist.utils.DeviceUtils;
import com.it.planbeauty_stylist.utils.StringUtils;

public class AppPreferences {

  private static AppPreferences instance;
  private final SharedPreferences prefs;
  private final DetailsStore detailsStore;
  private final Gson gson = new Gson();
  private Context context;

  static {
    // A Gson instance is created once at class load and not kept.
    new Gson();
  }

  private AppPreferences(Context context) {
    this.context = context.getApplicationContext();
    prefs = this.context.getSharedPreferences("prefs_pb_stylist_v4", Context.MODE_PRIVATE);
    detailsStore = DetailsStoreProvider.instance.getDetailsStore(context);
  }

  /**
   * Synchronized so that only one instance is created. The context from the first call is used,
   * and later contexts are ignored.
   */
  public static synchronized AppPreferences getInstance(Context context) {
    if (instance == null) {
      instance = new AppPreferences(context);
    }
    return instance;
  }

  public String getAppointmentId() {
    return prefs.getString("appointmentId", "");
  }

  /**
   * Doubles are stored as their raw long bits, because SharedPreferences has no double type.
   * getLastLocationLat and getLastLocationLng convert them back.
   */
  public void saveLocation(double lat, double lng) {
    prefs.edit().putLong("last_location_lat", Double.doubleToLongBits(lat))
        .putLong("last_location_lng", Double.doubleToLongBits(lng)).apply();
  }

  public void saveWorkArea(WorkLocation workLocation) {
    String workArea = gson.toJson(workLocation);
    // commit writes synchronously, while most setters here use apply, which writes in the
    // background.
    prefs.edit().putString("work_area", workArea).commit();
  }

  public void setAppointmentId(String appointmentId) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("appointmentId", appointmentId);
    editor.apply();
  }

  @SuppressLint("ApplySharedPref")
  public void setActivated(boolean is_activeted) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("isactivate", is_activeted);
    editor.apply();
  }

  public String getAppointmentLat() {
    return prefs.getString("appointmentLat", "");
  }

  public void setAppointmentLat(String appointmentLat) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("appointmentLat", appointmentLat);
    editor.apply();
  }

  public void setFcmTokenUpdated(boolean updated) {
    prefs.edit().putBoolean("fcm_token_updated", updated).commit();
  }

  public String getAppointmentLon() {
    return prefs.getString("appointmentLon", "");
  }

  public void setAppointmentLon(String appointmentLon) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("appointmentLon", appointmentLon);
    editor.apply();
  }

  public String getFcmToken() {
    return prefs.getString("fcmToken", "");
  }

  public void setFcmToken(String fcmToken) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("fcmToken", fcmToken);
    editor.apply();
  }

  /**
   * The stored text is decrypted with AesCrypto using the key from DeviceUtils.getDeviceKey.
   * setKey stores the text it receives unchanged.
   */
  public String getKey() {
    String key = StringUtils.orEmpty(prefs.getString("key", ""));
    // Falls back to the stored value when decryption fails.
    try {
      key = AesCrypto.decrypt(key, DeviceUtils.getDeviceKey(context));
    } catch (Exception e) {
    }
    return key;
  }

  public void setKey(String key) {
    prefs.edit().putString("key", key).commit();
  }

  public Double getLastLocationLat() {
    long lat = prefs.getLong("last_location_lat", 0L);
    // Bits of 0L mean nothing was stored and give null. A stored 0.0 also has bits 0L, so it
    // likewise reads as null.
    return lat != 0 ? Double.longBitsToDouble(lat) : null;
  }

  public void setStylishId(String stylishId) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("stylish_id", stylishId);
    editor.apply();
  }

  public Double getLastLocationLng() {
    long lng = prefs.getLong("last_location_lng", 0L);
    return lng != 0 ? Double.longBitsToDouble(lng) : null;
  }

  public void setUToken(String u_token) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("u_token", u_token);
    editor.apply();
  }

  public String getStylishId() {
    return prefs.getString("stylish_id", "");
  }

  public DetailsStore getDetailsStore() {
    return detailsStore;
  }

  public String getUToken() {
    return prefs.getString("u_token", "");
  }

  public WorkLocation getWorkArea() {
    String workArea = prefs.getString("work_area", "");
    try {
      // With no saved area the stored text is empty, and Gson returns null for empty input, so
      // this returns null. Malformed JSON is caught and also gives null.
      return gson.fromJson(workArea, WorkLocation.class);
    } catch (Exception e) {
      return null;
    }
  }

  public boolean isFcmTokenUpdated() {
    return prefs.getBoolean("fcm_token_updated", false);
  }

  /**
   * True only when the saved JSON parses to a non-null WorkLocation, which is exactly when
   * getWorkArea returns an object.
   */
  public boolean hasWorkArea() {
    String workArea = prefs.getString("work_area", "");
    boolean exists;
    try {
      exists = gson.fromJson(workArea, WorkLocation.class) != null;
    } catch (Exception e) {
      exists = false;
    }
    return exists;
  }

  public void logout() {
    detailsStore.clearAll();
    // The FCM token is read before clear() and written back after it, so it survives logout while
    // every other key in this file is removed.
    String fcmToken = getFcmToken();
    prefs.edit().clear().commit();
    setFcmToken(fcmToken);
    try {
      // The Facebook login session is logged out as well. Any exception from it is ignored so that
      // logout still completes.
      LoginManager.getInstance().logOut();
    } catch (Exception e) {
    }
  }
}
