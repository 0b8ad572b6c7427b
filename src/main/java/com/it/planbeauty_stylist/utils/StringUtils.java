package com.it.planbeauty_stylist.utils;

import android.util.Patterns;

/**
 * StringUtils is a set of null-safe helpers for the strings the app reads from replies, preferences,
 * push payloads and input fields. The getters of the models use it so that callers never see null.
 */

public final class StringUtils {

    /**
     * Returns {@code value}, or an empty string when it is null.
     */
    public static String nullToEmpty(String value) {
        // Only null is replaced; blank or whitespace values come back unchanged.
        return value != null ? value : "";
    }

    /**
     * Same as {@link #nullToEmpty(String)}.
     */
    public static String nonNull(String value) {
        return nullToEmpty(value);
    }

    /**
     * Same as {@link #nullToEmpty(String)}.
     */
    public static String orEmpty(String value) {
        return nullToEmpty(value);
    }

    /**
     * Same as {@link #nullToEmpty(String)}.
     */
    public static String emptyIfNull(String value) {
        return nullToEmpty(value);
    }

    /**
     * Same as {@link #nullToEmpty(String)}; used for payload values and formatted text.
     */
    public static String sanitize(String value) {
        return nullToEmpty(value);
    }

    /**
     * Same as {@link #nullToEmpty(String)}; used before a value is compared.
     */
    public static String normalize(String value) {
        return nullToEmpty(value);
    }

    /**
     * Returns {@code true} if {@code value} is null or has no characters.
     */
    public static boolean isEmpty(String value) {
        // Whitespace counts as a value, so " " gives false.
        return value == null || value.isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /**
     * Same as {@link #isNotEmpty(String)}.
     */
    public static boolean hasValue(String value) {
        return isNotEmpty(value);
    }

    /**
     * Returns {@code true} if {@code email} is a well-formed e-mail address; null gives false.
     */
    public static boolean isValidEmail(String email) {
        // matches() must cover the whole string, so leading or trailing spaces make the address
        // invalid.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Null counts as invalid here.
     */
    public static boolean isInvalidEmail(String email) {
        return !isValidEmail(email);
    }

    /**
     * Parses {@code value} as a float. Returns null when it is null or not a number, which the
     * currency formatter shows as a missing amount.
     */
    public static Float toFloat(String value) {
        if (value == null) {
            return null;
        }
        try {
            // Surrounding spaces are trimmed first, so " 12.5 " gives 12.5. Float.valueOf also
            // accepts forms such as "1e3" and "NaN".
            return Float.valueOf(value.trim());
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /**
     * The server sends links and pictures as full URLs (stylist_profile_link, profile_pic), so the
     * value is returned as it is, with null read as an empty string.
     */
    public static String getPhotoUrl(String url) {
        return nullToEmpty(url);
    }
}
