package com.it.planbeauty_stylist.utils;

import java.util.List;

/**
 * Static-import friendly names for {@link CollectionUtils}.
 */

public final class CollectionHelper {

    /**
     * Safely returns a non-null list from the given list.
     */
    public static <T> List<T> nonNull(List<T> list) {
        // Behaviour, including what null gives, is exactly that of CollectionUtils.nonNull.
        return CollectionUtils.nonNull(list);
    }
}
