package com.it.planbeauty_stylist.callbacks;

/**
 * Generic converter for data
 *
 */
@FunctionalInterface
public interface Converter<R,P> {
    /**
     * Maps a value of type P to a value of type R.
     */
    R convert(P data);
}
