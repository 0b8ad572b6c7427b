package com.it.planbeauty_stylist.utils;

/**
 * Stateless helper; every member is static.
 */
public final class BooleanUtils {


    /**
     * Returns the value of the given boolean following the convention that `1` represents `true`
     * `0` represents `false`.
     */
    public static final int toInt(boolean value) {
        return value ? 1 : 0;
    }

}
