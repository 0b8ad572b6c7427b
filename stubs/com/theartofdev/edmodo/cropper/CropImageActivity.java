// Stand-in for Android Image Cropper's crop screen (com.theartofdev.edmodo.cropper.
// CropImageActivity), which no registry serves. It asks for an image (ACTION_GET_CONTENT) when it
// was given none, crops the centre of it to the asked aspect ratio (if any), scales that down to
// fit the asked size, writes it as a JPEG into the cache dir and returns the file's uri, or the
// error, to CropImage.getActivityResult.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Unlike the library's activity, which shows the image in a crop frame that the user moves and
 * resizes before confirming, this one never shows the image and returns the centred crop straight
 * away.
 */
public class CropImageActivity extends Activity {
    private static final int PICK_IMAGE_REQUEST_CODE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(CropImage.EXTRA_TITLE);
        if (title != null) setTitle(title);
        // A re-created screen is still waiting for the picker it started before.
        if (savedInstanceState != null) return;

        Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        if (source != null) {
            cropAndFinish(source);
            return;
        }
        // The library's own picker also offers camera apps next to the gallery, but this one asks
        // only ACTION_GET_CONTENT for an openable image.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(pick, PICK_IMAGE_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            finishWithError(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE_REQUEST_CODE) return;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            cropAndFinish(data.getData());
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void cropAndFinish(Uri source) {
        try {
            File cropped = crop(source);
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(cropped)));
            finish();
        } catch (IOException | RuntimeException e) {
            finishWithError(e);
        }
    }

    private void finishWithError(Exception error) {
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE,
                new Intent().putExtra(CropImage.EXTRA_RESULT_ERROR, error));
        finish();
    }

    private File crop(Uri source) throws IOException {
        Intent options = getIntent();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = openSource(source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        if (width <= 0 || height <= 0) throw new IOException("Not an image: " + source);

        // The centre part with the asked ratio, in the image's own pixels
        int cropWidth = width;
        int cropHeight = height;
        int aspectX = options.getIntExtra(CropImage.EXTRA_ASPECT_X, 0);
        int aspectY = options.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0);
        if (aspectX > 0 && aspectY > 0) {
            if ((long) width * aspectY > (long) height * aspectX) {
                cropWidth = (int) Math.max(1, (long) height * aspectX / aspectY);
            } else {
                cropHeight = (int) Math.max(1, (long) width * aspectY / aspectX);
            }
        }

        // Only scaled down, to fit inside the requested size
        float scale = 1f;
        int requestedWidth = options.getIntExtra(CropImage.EXTRA_REQUESTED_WIDTH, 0);
        int requestedHeight = options.getIntExtra(CropImage.EXTRA_REQUESTED_HEIGHT, 0);
        if (requestedWidth > 0 && requestedHeight > 0) {
            scale = Math.min(1f, Math.min(requestedWidth / (float) cropWidth, requestedHeight / (float) cropHeight));
        }

        // Decoding at 1/sample of the size still leaves at least the output's resolution.
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 1;
        while (decodeOptions.inSampleSize * 2 <= 1f / scale) decodeOptions.inSampleSize *= 2;
        Bitmap decoded;
        try (InputStream in = openSource(source)) {
            decoded = BitmapFactory.decodeStream(in, null, decodeOptions);
        }
        if (decoded == null) throw new IOException("Unable to decode " + source);

        float toDecodedX = decoded.getWidth() / (float) width;
        float toDecodedY = decoded.getHeight() / (float) height;
        int left = Math.round((width - cropWidth) / 2f * toDecodedX);
        int top = Math.round((height - cropHeight) / 2f * toDecodedY);
        int partWidth = Math.max(1, Math.min(decoded.getWidth() - left, Math.round(cropWidth * toDecodedX)));
        int partHeight = Math.max(1, Math.min(decoded.getHeight() - top, Math.round(cropHeight * toDecodedY)));
        Bitmap part = Bitmap.createBitmap(decoded, left, top, partWidth, partHeight);
        Bitmap output = Bitmap.createScaledBitmap(part,
                Math.max(1, Math.round(cropWidth * scale)), Math.max(1, Math.round(cropHeight * scale)), true);

        File file = File.createTempFile("cropped_", ".jpg", getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            if (!output.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("Unable to write " + file);
            }
        }
        return file;
    }

    private InputStream openSource(Uri source) throws IOException {
        InputStream in = getContentResolver().openInputStream(source);
        if (in == null) throw new IOException("Unable to open " + source);
        return in;
    }
}
