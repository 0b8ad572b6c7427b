/*
 * Lazily creates one DetailsStoreImpl and gives the same store to every caller through the static
 * instance. The context passed first builds it, and later contexts are ignored.
 */
package com.it.planbeauty_stylist.model.storage;

import android.content.Context;

public final class DetailsStoreProvider {
    private static DetailsStore detailsStore;
    public static final DetailsStoreProvider instance;

    private DetailsStoreProvider() {
    }

    public final DetailsStore getDetailsStore(Context context) {
        if (detailsStore == null) {
            detailsStore = new DetailsStoreImpl(context);
        }
        return detailsStore;
    }

    static {
        instance = new DetailsStoreProvider();
    }
}
