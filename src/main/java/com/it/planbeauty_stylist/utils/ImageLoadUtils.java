package com.it.planbeauty_stylist.utils;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * ImageLoadUtils is a static utility class for loading an image given the image view and the URL
 * of the image. This utility is a wrapper around {@link Glide}, which is meant to provide a
 * caching capability for images and other basic utilities around image management.
 */

public final class ImageLoadUtils {

    private static void loadImage(ImageView view, Object data, int placeholder) {
        // The application context ties the request to the app's lifecycle rather than to the
        // view's activity.
        Glide.with(view.getContext().getApplicationContext())
                .load(data)
                .apply(new RequestOptions().placeholder(placeholder))
                .thumbnail(0.1f)
                .into(view);
    }

    @SuppressWarnings("unused")
    private static void loadImage(ImageView view, Object data, RequestOptions options) {
        Glide.with(view.getContext().getApplicationContext())
                .load(data)
                .apply(options)
                .thumbnail(0.1f)
                .into(view);
    }

    /**
     * Loads the image from the given URL and places it on the {@link android.widget.ImageView}.
     *
     * @param container should be a valid instance of `ImageView` in which the image is to be placed.
     * @param imageUrl  the location of the image.
     */
    public static void loadImage(ImageView container, String imageUrl, @DrawableRes int placeholder) {
        // The cast to Object selects the private overload. Without it this call would resolve to
        // itself and recurse forever.
        loadImage(container, (Object) imageUrl, placeholder);
    }

    /**
     * Loads the image from the given URL and places it on the {@link android.widget.ImageView}.
     * This method has a 3rd parameter {@code requestOptions} which makes it more flexible and
     * configurable than the earlier overload.
     *
     * @param container      should be a valid instance of `ImageView` in which the image is to be placed.
     * @param imageUrl       the location of the image.
     * @param requestOptions the {@link RequestOptions} to apply
     */
    public static void loadImage(ImageView container, String imageUrl, RequestOptions requestOptions) {
        // Same cast as above, to reach the private RequestOptions overload instead of recursing.
        loadImage(container, (Object) imageUrl, requestOptions);
    }

}
