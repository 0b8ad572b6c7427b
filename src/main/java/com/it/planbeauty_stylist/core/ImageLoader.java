/*
 * Sets up and starts a Glide image load into an ImageView. A static factory records a file or URL
 * source plus a placeholder resource in a new ImageLoader and wraps it in a Builder; centerCrop
 * sets an option and into runs the load. Each factory call makes its own loader, so settings never
 * carry over between loads.
 */
package com.it.planbeauty_stylist.core;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import org.jetbrains.annotations.NotNull;

import java.io.File;

public class ImageLoader {

    // region Data members

    private Object model;
    private boolean centerCrop;
    private Integer placeholderRes;
    private Integer errorRes;
    private Point size;

    // endregion

    private ImageLoader() {
    }

    /*
       Loads a file image into imageView
     */
    @NotNull
    public static Builder loadFile(File file, int placeholderRes) {

        final ImageLoader task = new ImageLoader();

        task.placeholderRes = placeholderRes;
        task.model = file;

        return new Builder(task);
    }

    /*
       Loads a url image into imageView
    */
    @NotNull
    public static Builder loadUrl(String url, int placeholderRes) {

        final ImageLoader task = new ImageLoader();

        task.placeholderRes = placeholderRes;
        task.model = url;

        return new Builder(task);
    }

    // region Helper Methods

    private void applyInto(ImageView imageView) {

        // Without a placeholder resource, nothing is loaded and the ImageView is left unchanged.
        if (placeholderRes == null) return;

        // Glide is bound to the application context, so the request is not tied to the lifecycle
        // of the view's screen.
        final Context context = imageView.getContext().getApplicationContext();

        // A null file or URL loads the placeholder resource itself.
        final Object model = (this.model == null ? placeholderRes : this.model);

        RequestBuilder<Drawable> drawableRequest = Glide
                .with(context)
                .load(model);

        RequestOptions options = new RequestOptions()
                .placeholder(placeholderRes.intValue());
        // The error image falls back to the placeholder when no error resource is set.
        options.error((errorRes != null ? errorRes : placeholderRes).intValue());

        if (centerCrop) {
            options.centerCrop();
        }

        if (this.size != null) {
            // When a size is set, the image is loaded at exactly those pixel dimensions.
            options.override(this.size.x, this.size.y);
        }

        drawableRequest.apply(options).into(imageView);

    }

    // endregion

    // region Builder

    public static class Builder {

        private final ImageLoader loader;

        private Builder(ImageLoader loader) {
            this.loader = loader;
        }

        @NotNull
        public Builder centerCrop() {
            loader.centerCrop = true;
            return this;
        }

        public void into(ImageView imageView) {
            loader.applyInto(imageView);
        }
    }

    // endregion
}
