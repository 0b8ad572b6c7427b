package com.it.planbeauty_stylist.callbacks;

/**
 * Success callback for data.
 *
 */
@FunctionalInterface
public interface SuccessCallback<T> {
    /**
     * Delivers loaded data, which may be null, as loadLastLocation shows.
     */
    void onSuccess(T data);
}
