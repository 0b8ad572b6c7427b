/*
 * Repository-side services a presenter needs: currency formatting, clearing user data, and network
 * status with its error message.
 */
package com.it.planbeauty_stylist.base.mvp;

public interface AppHelper {

   String formatCurrency(String stringId, Float data);

   String formatCurrency(String stringId, String data);

   void clearUserData();

   boolean isNetworkConnected();

   boolean isNetworkUnavailable();

   String getNetworkErrorMessage();
}
