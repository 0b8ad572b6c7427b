/*
 * Tests two rules of the image preview opened with ImagePreviewFragment.show for an image on the
 * test server with id "1". A download first asks for the storage permission and queues a download
 * request only after the grant. A delete that the server refuses shows an error and leaves the
 * preview open.
 */
package com.it.planbeauty_stylist.ui.main.imagepreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.pm.PackageManager;
import android.view.View;

import com.it.planbeauty_stylist.ui.main.phone.SignedInSupport;
import com.planbeautyapp.stylist.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

public class ImagePreviewRulesTest extends SignedInSupport {

    /** Without the storage permission download asks for it, and the grant starts the download. */
    @Test
    public void downloadStartsOnceTheStoragePermissionIsGranted() throws Exception {
        signUpAndOpenMain();
        ImagePreviewFragment.show(server.baseUrl() + "img/service/1.png", "1", main.getSupportFragmentManager());
        shown();
        // The preview's view is found through the fragment registered under
        // ImagePreviewFragment.TAG.
        View preview = main.getSupportFragmentManager().findFragmentByTag(ImagePreviewFragment.TAG).getView();

        preview.findViewById(R.id.ibtDownload).performClick();
        // The shadow activity records the last permission request, so the test can check which
        // permission was asked for and replay that request's code.
        PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Nothing may be queued with DownloadManager before the grant.
        assertEquals(0, shadowOf(main.getSystemService(DownloadManager.class)).getRequestCount());
        // The grant is stored on the shadow application first, so a later permission check
        // succeeds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result is delivered to the activity by hand, with the original request code.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // Exactly one download request follows the grant.
        assertEquals(1, shadowOf(main.getSystemService(DownloadManager.class)).getRequestCount());
    }

    /** A delete the server answers with an error status is shown as an error, and the preview stays. */
    @Test
    public void deleteRefusedByTheServerIsShownAsAnError() throws Exception {
        signUpAndOpenMain();
        ImagePreviewFragment.show(server.baseUrl() + "img/service/1.png", "1", main.getSupportFragmentManager());
        shown();
        View preview = main.getSupportFragmentManager().findFragmentByTag(ImagePreviewFragment.TAG).getView();

        // The backend is switched to error answers only after the preview has loaded, so only the
        // delete request fails.
        backendAnswersNotFound();
        preview.findViewById(R.id.ibtDelete).performClick();
        waitFor(() -> main.getString(R.string.error_server_issue).equals(ShadowToast.getTextOfLatestToast()));
        // The fragment is still registered under its tag after the failed delete.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(ImagePreviewFragment.TAG));
    }
}
