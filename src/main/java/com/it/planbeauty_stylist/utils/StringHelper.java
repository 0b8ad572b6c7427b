/*
 * Forwards each call unchanged to StringUtils, so a null argument comes back as an empty string.
 */
package com.it.planbeauty_stylist.utils;

/**
 * Static-import friendly names for {@link StringUtils}.
 */

public final class StringHelper {

    public static String orEmpty(String value) {
        return StringUtils.orEmpty(value);
    }

    public static String normalize(String value) {
        return StringUtils.normalize(value);
    }
}
