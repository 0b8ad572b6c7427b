/*
 * Shows the portfolio as a picture grid and lets the user add a picture by picking and cropping
 * one. onViewCreated builds the PortfolioPresenter with a PortfolioRemoteModel and wires the
 * adapter and buttons to it, and onActivityCreated then starts the first load. The presenter
 * drives this fragment back through the PortfolioView methods: loading dialog, toasts, empty view,
 * list refresh and preview dialog. Picking goes out through pickPicture to the cropper activity.
 * Its result comes back in onActivityResult and is handed to the presenter for upload, after which
 * the presenter reloads the list.
 */
package com.it.planbeauty_stylist.ui.main.portfolio;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.it.planbeauty_stylist.base.BaseFragment;
import com.it.planbeauty_stylist.ui.main.MainView;
import com.it.planbeauty_stylist.ui.main.portfolio.adapter.PortfolioAdapter;
import com.it.planbeauty_stylist.ui.main.imagepreview.ImagePreviewFragment;
import com.it.planbeauty_stylist.utils.ProgressDialogUtils;
import com.planbeautyapp.stylist.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

public class PortfolioFragment extends BaseFragment implements PortfolioView {

    public static final String TAG = PortfolioFragment.class.getSimpleName();

    /**
     * Set in onViewCreated, so any call that reaches it, such as onActivityCreated, must come
     * after the view exists.
     */
    private PictureUploadPresenter presenter;
    private PortfolioAdapter adapter;
    /**
     * The no-data placeholder that the presenter shows or hides after each successful fetch.
     */
    private View emptyView;

    public static Fragment newInstance() {
        return new PortfolioFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.my_portfolio_fragment;
    }

    @Override
    public void hideLoading() {
        ProgressDialogUtils.dismiss();
    }

    @Override
    public void showSuccessMessage(String s) {
        showToast(TAG, s);
    }

    @Override
    public void showImagePreview(String imageUrl, String imageId) {
        ImagePreviewFragment.show(imageUrl, imageId, getChildFragmentManager());
    }

    @Override
    public void showLoading() {
        ProgressDialogUtils.show(getActivity(), "please wait...", false);
    }

    @Override
    public void showErrorMessage(String s) {
        showToast(TAG, s);
    }

    @Override
    public MainView getHostActivity() {
        // Returns null when the context is not a MainView or the fragment is not attached yet; the
        // presenter checks for null before using it.
        return getContext() != null && getContext() instanceof MainView ?
                (MainView) getContext() : null;
    }

    @Override
    public void showMessage(String s) {
        showToast(TAG, s);
    }

    @Override
    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated in the fragment lifecycle, so the presenter is already built
        // when the first fetch starts.
        presenter.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the cropper's request code is handled; a cancelled crop, or any other result code,
        // does nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                // The cropped image's uri is turned into a File by path; the presenter skips the
                // upload if that file does not exist.
                presenter.uploadPicture(new File(result.getUri().getPath()));
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                showToast("Cropping failed: ", result.getError().toString());
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A local variable of the concrete type is kept so the click lambdas below can call
        // pickPictureFromGallery, onBackClicked and onShareClicked, which the field's interface
        // type does not declare.
        final PortfolioPresenter presenter = new PortfolioPresenter(this, new PortfolioRemoteModel(view.getContext()));
        this.presenter = presenter;
        // The adapter asks the presenter for item count and binding, so the grid always reflects
        // the presenter's picture list.
        this.adapter = new PortfolioAdapter(presenter);
        // Six spans per row let a row hold either two or three equal-width pictures.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(view.getContext(), 6);
        final RecyclerView recyclerView = view.findViewById(R.id.rvPortfolioImages);
        this.emptyView = view.findViewById(R.id.noDataFound);

        view.findViewById(R.id.fabUpload).setOnClickListener(v -> presenter.pickPictureFromGallery());

        // Rows alternate between two wide pictures (3 of 6 spans) and three narrow ones (2 of 6 spans)
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 7 gives 7 % 5 = 2, a narrow cell. Positions 5 and 6 give 0 and 1, the
                // wide pair that starts the next two-row cycle.
                switch (position % 5) {
                    case 0:
                    case 1:
                        return 3;
                    case 2:
                    case 3:
                    case 4:
                        return 2;
                }
                // Reached only for a negative position, where % yields a negative remainder.
                throw new IllegalStateException("internal error");
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(this.adapter);

        view.findViewById(R.id.ibtBack).setOnClickListener(v -> presenter.onBackClicked());

        view.findViewById(R.id.ibtShare).setOnClickListener(v -> presenter.onShareClicked());

    }

    @Override
    public void pickPicture() {
        // A null uri makes the cropper first let the user choose an image before cropping.
        CropImage.ActivityBuilder startForPicker = CropImage.activity((Uri) null);
        startForPicker.setGuidelines(CropImageView.Guidelines.ON);
        startForPicker.setMultiTouchEnabled(true);
        startForPicker.setActivityTitle("Portfolio Picture");
        // Asks the cropper to resize its output to 1080 by 1080 pixels.
        startForPicker.setRequestedSize(1080, 1080);
        // Passing this fragment routes the result to its onActivityResult under
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        startForPicker.start(getContext(), this);
    }

    @Override
    public void reloadPortfolio() {
        // Re-runs the full fetch, which shows the loading dialog again and replaces the list.
        presenter.start();
    }
}
