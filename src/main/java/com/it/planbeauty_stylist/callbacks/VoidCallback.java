package com.it.planbeauty_stylist.callbacks;

/**
 * Callback that should be invoked when system has started fetching the data
 *
 */
@FunctionalInterface
public interface VoidCallback {
    /**
     * Signals that work has started, before any result or error.
     */
    void invoke();
}
