/*
 * Data side of the image preview: supplies the image URL and messages, starts a download, and
 * deletes the image asynchronously through result and error callbacks.
 */
package com.it.planbeauty_stylist.ui.main.imagepreview;

import com.it.planbeauty_stylist.base.mvp.AppHelper;
import com.it.planbeauty_stylist.callbacks.ErrorCallback;
import com.it.planbeauty_stylist.callbacks.ResultCallback;

public interface PreviewModel extends AppHelper {

    String getImageUrl();

    void startDownload();

    String getDownloadingMessage();

    String getPermissionErrorMessage();

    void deleteImage(ResultCallback<Boolean> success, ErrorCallback onError);
}
