/*
 * Shows one image full-screen in a dialog with back, delete and download buttons, using a
 * view/presenter/model split. show() stores the image URL and id in the fragment arguments,
 * onViewCreated builds a PreviewPresenterImpl over a PreviewModelImpl from them and wires the
 * buttons, and onActivityCreated then calls presenter.start() to load the image. The presenter
 * drives every visible effect back through the PreviewView methods here: toasts, the shared
 * progress dialog, permission requests, dismissal, and telling a PortfolioView parent to reload
 * after a delete.
 */
package com.it.planbeauty_stylist.ui.main.imagepreview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.it.planbeauty_stylist.base.BaseDialogFragment;
import com.it.planbeauty_stylist.ui.main.portfolio.PortfolioView;
import com.it.planbeauty_stylist.utils.ImageLoadUtils;
import com.it.planbeauty_stylist.utils.PermissionUtils;
import com.it.planbeauty_stylist.utils.ProgressDialogUtils;
import com.it.planbeauty_stylist.utils.StringUtils;
import com.planbeautyapp.stylist.R;

/**
 * Dialog to preview content.
 */
public class ImagePreviewFragment extends BaseDialogFragment implements PreviewView {
    private PhotoView photoView;
    private PreviewPresenter presenter;
    public static final String TAG = ImagePreviewFragment.class.getSimpleName();

    public static void show(String imageUrl, String imageId, FragmentManager fragmentManager) {
        // A second call while an ImagePreviewFragment is already registered under TAG returns
        // early, so a double tap cannot stack two previews.
        if (fragmentManager.findFragmentByTag(TAG) instanceof ImagePreviewFragment) return;
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        Bundle args = new Bundle();
        // These argument keys must match the ones read back in onViewCreated.
        args.putString("image_url", imageUrl);
        args.putString("image_id", imageId);
        fragment.setArguments(args);
        fragment.show(fragmentManager, TAG);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.image_preview_fragment;
    }


    @Override
    protected void onDialogBackPressed() {
        // The system back press takes the same path as the back button, so the presenter alone
        // decides how the dialog closes.
        presenter.onBackClicked();
    }

    @Override
    public boolean hasStoragePermission() {
        return PermissionUtils.hasStoragePermission(getContext());
    }

    @Override
    public void hideLoading() {
        ProgressDialogUtils.dismiss();
    }

    @Override
    public void showSuccessMessage(String message) {
        showToast(TAG, message);
    }

    /**
     * Shows the progress dialog while the image is deleted.
     */
    @Override
    public void showLoading() {
        ProgressDialogUtils.show(getActivity(), "please wait...", false);
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(TAG, message);
    }


    @Override
    public void showMessage(String message) {
        showToast(TAG, message);
    }

    @Override
    public void showImage(String imageUrl) {
        ImageLoadUtils.loadImage(photoView, imageUrl, new RequestOptions());

    }

    @Override
    public void requestStoragePermission() {
        // The request code 1 is not compared when the result arrives; onRequestPermissionsResult
        // re-checks the permission itself.
        PermissionUtils.requestPermissions(this, 1,
                "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @Override
    public void dismissView() {
        dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This relies on onViewCreated having run first: the presenter and photoView must exist
        // before start() asks the view to show the image.
        presenter.start();
    }

    /**
     * Any permission result re-checks storage permission and feeds it to the presenter, regardless
     * of request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        presenter.onPermissionResult(hasStoragePermission());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter and model are built for each created view, from the URL and id that
        // show() stored in the arguments.
        presenter = new PreviewPresenterImpl(this,
                new PreviewModelImpl(view.getContext(),
                        StringUtils.orEmpty(getArgsOrEmpty().getString("image_url")),
                        StringUtils.orEmpty(getArgsOrEmpty().getString("image_id"))
                ));
        photoView = view.findViewById(R.id.pvImage);
        // The listeners read the presenter field when clicked, so they act on the presenter built
        // just above.
        view.findViewById(R.id.ibtDelete).setOnClickListener(v -> presenter.onDeleteClicked());
        view.findViewById(R.id.ibtBack).setOnClickListener(v -> presenter.onBackClicked());
        view.findViewById(R.id.ibtDownload).setOnClickListener(v -> presenter.onDownloadClicked());
    }

    @Override
    public void showDownloadMessage(String message) {
        showToast(TAG, message);
    }

    @Override
    public void showDeleteError(String message) {
        showToast(TAG, message);
    }

    @Override
    public void notifyParentDeleted() {
        // Only a parent fragment implementing PortfolioView is told to reload; when the dialog was
        // shown from an activity's manager, getParentFragment is null and nothing reloads.
        if (getParentFragment() instanceof PortfolioView)
            ((PortfolioView) getParentFragment()).reloadPortfolio();
    }
}
