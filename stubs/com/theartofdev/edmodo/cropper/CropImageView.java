// Stand-in for Android Image Cropper's crop view (com.theartofdev.edmodo.cropper.CropImageView),
// which no registry serves. The app uses only its nested types: the guidelines option and the crop
// result. The stand-in cropper (CropImageActivity) crops without showing a crop view.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public final class CropImageView {

    private CropImageView() {
    }

    /** When guidelines are drawn over the crop frame (the callers only ask for always). */
    public enum Guidelines {
        /**
         * Only ON; the library also has OFF and ON_TOUCH.
         */
        ON
    }

    /** The outcome of a crop: the cropped image file's uri, or the error that stopped it. */
    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
