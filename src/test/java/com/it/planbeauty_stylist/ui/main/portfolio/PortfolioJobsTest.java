/*
 * Drives the portfolio screen of a freshly signed-up stylist end to end through MainActivity. The
 * first test uploads one cropped picture, checks that the grid and the backend's portfolio list
 * agree, previews it, downloads it through the shadowed DownloadManager and deletes it. The second
 * makes the backend refuse requests and expects the server-issue toast with the loading dialog
 * closed. Both rely on SignedInSupport for sign-up, the shown fragment, backend reads and the
 * cropper round trip.
 */
package com.it.planbeauty_stylist.ui.main.portfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.it.planbeauty_stylist.ui.main.phone.SignedInSupport;
import com.planbeautyapp.stylist.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

public class PortfolioJobsTest extends SignedInSupport {

    @Test
    public void pictureIsUploadedPreviewedDownloadedAndDeleted() throws Exception {
        signUpAndOpenMain().showPortfolio();
        Fragment portfolio = shown();
        View root = portfolio.getView();
        RecyclerView grid = root.findViewById(R.id.rvPortfolioImages);
        // A new stylist has no pictures, so the empty-state view must show before the upload;
        // waiting for it also lets the first fetch finish.
        waitFor(() -> root.findViewById(R.id.noDataFound).getVisibility() == View.VISIBLE);

        root.findViewById(R.id.fabUpload).performClick();
        // fabUpload starts the crop screen for a result, and cropAPicture answers it with a 40 by
        // 30 PNG, which the fragment then uploads.
        cropAPicture();
        waitFor(() -> grid.getAdapter().getItemCount() == 1 && grid.findViewHolderForAdapterPosition(0) != null);
        assertEquals(View.GONE, root.findViewById(R.id.noDataFound).getVisibility());
        // The address the backend stored for the upload; the download below must request exactly
        // this URL.
        String url = backend("webservices/stylishservices/get_stylisht_portfolio")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("portfolio_pic").getAsString();

        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivPortfolio).performClick();
        waitFor(() -> portfolio.getChildFragmentManager().findFragmentByTag("ImagePreviewFragment") != null);
        View preview = portfolio.getChildFragmentManager().findFragmentByTag("ImagePreviewFragment").getView();

        // The permission is granted before the download button is pressed, so the press leads to
        // exactly one DownloadManager request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        preview.findViewById(R.id.ibtDownload).performClick();
        ShadowDownloadManager downloads = shadowOf(main.getSystemService(DownloadManager.class));
        assertEquals(1, downloads.getRequestCount());
        assertEquals(url, shadowOf(downloads.getRequest(0)).getUri().toString());

        preview.findViewById(R.id.ibtDelete).performClick();
        waitFor(() -> root.findViewById(R.id.noDataFound).getVisibility() == View.VISIBLE);
        assertEquals(0, grid.getAdapter().getItemCount());
        // Deletion is checked on both sides: the grid is empty and the backend's list has no
        // entries.
        assertTrue(backend("webservices/stylishservices/get_stylisht_portfolio").getAsJsonArray("data").size() == 0);
    }

    /** A fetch or an upload the server answers with an error status is shown as an error, and the loading ends. */
    @Test
    public void fetchAndUploadRefusedByTheServerAreShownAsErrors() throws Exception {
        signUpAndOpenMain();
        backendAnswersNotFound();
        // The screen is opened only after backendAnswersNotFound, so its very first portfolio
        // fetch already fails.
        main.showPortfolio();
        View root = shown().getView();
        String serverError = main.getString(R.string.error_server_issue);
        waitFor(() -> serverError.equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is taken as the loading indicator, and it must be dismissed even
        // though the fetch failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Clearing the toast record makes the next wait see only a toast from the upload, not the
        // one left by the fetch.
        ShadowToast.reset();
        root.findViewById(R.id.fabUpload).performClick();
        cropAPicture();
        waitFor(() -> serverError.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
