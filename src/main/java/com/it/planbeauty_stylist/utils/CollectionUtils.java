package com.it.planbeauty_stylist.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * CollectionUtils is a convenient set of utility methods to operate on a `Collection` and
 * its subtypes in a null-safe manner.
 */

public final class CollectionUtils {

    /**
     * Safely returns a non-null list from the given list.
     */
    public static <T> List<T> nonNull(List<T> list) {
        // A null input gets a new list on each call, so items added to it never reach the caller's
        // field.
        return list != null ? list : new ArrayList<T>();
    }

    /**
     * Replaces all contents in {@code list} with the provided {@code newContents}. If
     * {@code newContents} is null, {@code list} is cleared.
     */
    public static <T> void replaceContents(List<T> list, List<T> newContents) {
        // Clearing comes first: if both arguments are the same list, it ends up empty. The list
        // itself must not be null.
        list.clear();
        if (newContents != null) {
            list.addAll(newContents);
        }
    }

    /**
     * Replaces all contents in {@code map} with the provided {@code newContents}. If
     * {@code newContents} is null, {@code map} is cleared.
     */
    public static <K, V> void replaceContents(Map<K, V> map, Map<K, V> newContents) {
        // Same ordering as the list overload: passing the same map twice leaves it empty.
        map.clear();
        if (newContents != null) {
            map.putAll(newContents);
        }
    }

    /**
     * Returns {@code true} if the provided collection is neither null nor empty.
     */
    public static boolean isNotEmpty(Collection list) {
        return list != null && list.size() > 0;
    }
}
