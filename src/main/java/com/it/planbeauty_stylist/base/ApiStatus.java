/*
 * Exposes a response's message and success code as strings.
 */
package com.it.planbeauty_stylist.base;

public interface ApiStatus {
    String getMessage();

    String getSuccess();
}
