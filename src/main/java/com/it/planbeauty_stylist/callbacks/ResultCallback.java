package com.it.planbeauty_stylist.callbacks;

/**
 * Callback that should be invoked when data has been fetched successfully
 *
 */
@FunctionalInterface
public interface ResultCallback<T> {
    /**
     * Delivers the fetched value, which may be null depending on the caller.
     */
    void onResult(T result);
}
