/*
 * Creates typed Marker objects; each create call returns a new, distinct instance.
 */
package com.it.planbeauty_stylist.callbacks;

/**
 * Factory for marker instances
 *
 */

public class MarkerFactory {
    public interface Marker<T> {}

    public static <T> Marker<T> create() {
        return new MarkerImpl<>();
    }
}
