/*
 * Documents step of the stylist details flow, shown as a list with Prev and Submit buttons.
 * onViewCreated builds one DocumentListPresenter and hands it to both this fragment and the
 * DocumentAdapter, so the list and the buttons share the presenter's state. onActivityCreated then
 * calls start on it. The presenter asks this view for permissions, the image cropper and toasts,
 * and this fragment sends permission results and cropped image paths back to it.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.documents

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.core.view.ViewCompat
import com.it.planbeauty_stylist.base.BaseFragment
import com.it.planbeauty_stylist.ui.stylistdetails.StylistDetailsMarker
import com.it.planbeauty_stylist.ui.stylistdetails.StylistDetailsView
import com.it.planbeauty_stylist.utils.PermissionUtils
import com.it.planbeauty_stylist.utils.ProgressDialogUtils
import com.planbeautyapp.stylist.R
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import kotlinx.android.synthetic.main.documents_fragment.*
import java.io.File

class DocumentsFragment : BaseFragment(), DocumentListView, StylistDetailsMarker {

    override fun getLayoutResId(): Int = R.layout.documents_fragment

    private var adapter: DocumentAdapter? = null
    /**
     * Null until onViewCreated; every call through it is null-safe, so lifecycle callbacks that
     * come earlier do nothing.
     */
    private var presenter: DocumentListPresenterContract? = null

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Whether back may leave this step; with no presenter yet (before onViewCreated) it reports
     * false.
     */
    fun canLeave() = presenter?.canLeave() ?: false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // In the fragment lifecycle this runs after onViewCreated, so start sees the presenter and
        // adapter already wired.
        presenter?.start()
    }

    /**
     * The Unit fallback lets the expression body type-check when the adapter has not been created
     * yet.
     */
    override fun refreshList() = adapter?.notifyDataSetChanged() ?: Unit

    override fun hideLoading() = ProgressDialogUtils.dismiss()

    override fun requestPermission(requestCode: Int) {
        // The requestCode passed in here comes back in onRequestPermissionsResult and goes to the
        // presenter.
        PermissionUtils.requestPermissions(
            this,
            requestCode,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )
    }

    override fun showSuccessMessage(msg: String) = showToast("DocumentsFragment", msg)

    override fun hasPermission(): Boolean {
        // With no attached context there is nothing to check against, so this reports no
        // permission.
        val ctx = context ?: return false
        return PermissionUtils.hasStorageAndCamera(ctx)
    }

    override fun openImagePreview(imageFilePath: String) = Unit

    override fun showLoading() {
        ProgressDialogUtils.show(context, getString(R.string.please_wait), false)
    }

    override fun openImageCropper(titleRes: Int) {
        // Starting with this fragment routes the crop result to this fragment's onActivityResult
        // rather than the activity's.
        CropImage.activity(null)
            .setGuidelines(CropImageView.Guidelines.ON)
            .setActivityTitle(getString(titleRes))
            .setMultiTouchEnabled(true)
            .start(context!!, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes pass through to super only.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            when (resultCode) {
                Activity.RESULT_OK -> {
                    presenter?.run {
                        val resultUri = result.uri
                        // The result Uri's path is wrapped in a File to give the presenter an
                        // absolute path string.
                        val croppedImage = File(resultUri.path)
                        onImageSelected(croppedImage.absolutePath)
                    }
                }
                // Any other result code, such as a cancel, falls through with no action.
                CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE -> {
                    showToast("Cropping failed: ", result.error.toString())
                }
            }
        }
    }

    override fun showErrorMessage(msg: String) = showToast("DocumentsFragment", msg)

    override fun showMessage(msg: String) = showToast("DocumentsFragment", msg)

    /**
     * Null when the host activity does not implement StylistDetailsView.
     */
    override fun getStylistDetailsView(): StylistDetailsView? = (context as? StylistDetailsView)

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // grantResults are not read here; the presenter gets only the request code.
        presenter?.onPermissionResult(requestCode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The repository is bound to the view's context, and also stores the same presenter in the
        // field.
        adapter = DocumentAdapter(DocumentListPresenter(this, DocumentRepositoryImpl(view.context))
            .also {
                presenter = it
            })

        rvDocuments.adapter = adapter
        ViewCompat.setNestedScrollingEnabled(rvDocuments, false)

        btPrev.setOnClickListener { presenter?.onPrevClick() }
        btSubmit.setOnClickListener { presenter?.onSubmitClick() }
    }

    companion object {
        fun newInstance(): Fragment = DocumentsFragment()
    }
}
