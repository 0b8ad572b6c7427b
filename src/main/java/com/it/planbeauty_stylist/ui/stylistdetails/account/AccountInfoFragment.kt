/*
 * Acts as the screen view for an account presenter: text fields and buttons forward user input to
 * the presenter, and the presenter pushes values and errors back through the show and clear
 * methods. The presenter is created in onViewCreated and started in onActivityCreated. A local
 * broadcast receiver listens only between onResume and onPause, for the action name the presenter
 * gives. Avatar changes go through a permission request, then a square crop screen whose result
 * returns in onActivityResult. Broadcast extras reach the presenter wrapped in the two getter
 * classes, so it reads them by key without touching the Bundle.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.account

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout
import com.it.planbeauty_stylist.ViewIds
import com.it.planbeauty_stylist.phoneverify.UpdatePhoneFragment
import com.it.planbeauty_stylist.core.ImageLoader
import com.it.planbeauty_stylist.core.TextChangeWatcher
import com.it.planbeauty_stylist.base.BaseFragment
import com.it.planbeauty_stylist.callbacks.ResultCallback
import com.it.planbeauty_stylist.ui.stylistdetails.StylistDetailsView
import com.it.planbeauty_stylist.ui.stylistdetails.StylistDetailsMarker
import com.it.planbeauty_stylist.utils.ProgressDialogUtils
import com.it.planbeauty_stylist.utils.hasStorageAndCamera
import com.it.planbeauty_stylist.utils.requestPermissions
import com.it.planbeauty_stylist.utils.resolveAttrResId
import com.planbeautyapp.stylist.R
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import java.io.File

class AccountInfoFragment : BaseFragment(), AccountView, StylistDetailsMarker {

    companion object {

        fun newInstance(): Fragment {
            return AccountInfoFragment()
        }
    }

    /**
     * Created on first registration and then reused, so onPause unregisters the same instance that
     * onResume registered. Broadcasts with no action or no extras are dropped before they reach
     * the presenter.
     */
    private val updatePhoneNumberReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                if (intent != null && intent.action != null && intent.extras != null) {
                    val extras = intent.extras ?: Bundle()
                    presenter?.onBroadcastReceived(
                        intent.action ?: "",
                        StringExtraGetter(extras),
                        SerializableExtraGetter(extras)
                    )
                }
            }

        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.account_info_fragment
    }

    /**
     * Stays null until onViewCreated runs. Every callback calls it with ?., so events that arrive
     * before then are ignored instead of crashing.
     */
    private var presenter: AccountPresenter? = null
    /**
     * Null when the hosting context does not implement StylistDetailsView, for example
     * when attached to another activity.
     */
    override fun getStylistDetailsView(): StylistDetailsView? {
        return context as? StylistDetailsView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new repository and presenter are built each time the view is created, so presenter
        // state does not outlive the view.
        val repository = AccountRepositoryImpl(view.context)
        presenter = AccountPresenterImpl(this, repository)

        // Calling setText from showFullName also fires this watcher, so presenter-driven updates
        // come back to the presenter as onFullNameChanged.
        requireView().findViewById<TextInputLayout>(ViewIds.tilUserName).editText?.addTextChangedListener(
            TextChangeWatcher(object : ResultCallback<String> {
                override fun onResult(text: String) {
                    presenter?.onFullNameChanged(text)
                }
            })
        )

        requireView().findViewById<TextInputLayout>(ViewIds.tilEmailAddress).editText?.addTextChangedListener(
            TextChangeWatcher(object : ResultCallback<String> {
                override fun onResult(text: String) {
                    presenter?.onEmailChanged(text)
                }
            })
        )

        requireView().findViewById<TextInputLayout>(ViewIds.tilAddress).editText?.addTextChangedListener(
            TextChangeWatcher(object : ResultCallback<String> {
                override fun onResult(text: String) {
                    presenter?.onAddressChanged(text)
                }
            })
        )

        requireView().findViewById<MaterialButton>(ViewIds.btNext).setOnClickListener {
            presenter?.onSaveClicked()
        }

        requireView().findViewById<Button>(ViewIds.btRegion).setOnClickListener {
            presenter?.onLocationClicked()
        }

        requireView().findViewById<Button>(ViewIds.btPhoneNumber).setOnClickListener {
            presenter?.onPhoneClicked()
        }

        requireView().findViewById<FloatingActionButton>(ViewIds.fabChooseAvatar)
            .setOnClickListener {
                presenter?.onAvatarClicked()
            }
    }

    /**
     * Runs after onViewCreated has built the presenter and attached the listeners, so show methods
     * called from start can safely use requireView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        presenter?.start()
    }

    /**
     * Only crop results are handled. On success the Uri path becomes an absolute file path for the
     * presenter. A cropper error shows a toast, and a cancelled crop does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {

                presenter?.let {
                    val resultUri = result.uri
                    val filePath = resultUri.path
                    val imageFilePath = File(filePath).absolutePath

                    it.onImageSelected(imageFilePath)
                }

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                showToast("Cropping failed: ", result.error.toString() + "")
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the request code is forwarded and grantResults is not, so the presenter can check
        // again through hasStorageAndCameraPermission.
        presenter?.onPermissionResult(requestCode)
    }

    override fun onResume() {
        super.onResume()

        // The filter action comes from the presenter. If the presenter is still null the filter
        // has a null action.
        val intentFilter = IntentFilter(presenter?.getActionName())
        LocalBroadcastManager.getInstance(context!!).registerReceiver(
            updatePhoneNumberReceiver,
            intentFilter
        )
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so broadcasts sent while the fragment is paused
        // are not delivered.
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(updatePhoneNumberReceiver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun canLeave(): Boolean {
        // Returns the presenter's isEditable result, or true when no presenter exists yet.
        return presenter?.isEditable() ?: true
    }

    override fun showLoading() {
        ProgressDialogUtils.show(context, getString(R.string.please_wait), true)
    }

    override fun showPhoneNumber(phoneNumber: String) {
        requireView().findViewById<TextInputLayout>(ViewIds.tilPhoneNumber).apply {
            editText?.setText(phoneNumber)
        }
    }

    override fun showRegion(region: String) {
        requireView().findViewById<TextInputLayout>(ViewIds.tilRegion).apply {
            editText?.setText(region)
        }
    }

    override fun showFullName(fullName: String) {
        requireView().findViewById<TextInputLayout>(ViewIds.tilUserName).apply {
            editText?.setText(fullName)
        }
    }

    override fun clearNameError() {
        requireView().findViewById<TextInputLayout>(ViewIds.tilUserName).apply {
            error = null
        }
    }


    override fun showEmail(emailAddress: String) {
        requireView().findViewById<TextInputLayout>(ViewIds.tilEmailAddress).apply {
            editText?.setText(emailAddress)
        }
    }

    override fun clearEmailError() {
        requireView().findViewById<TextInputLayout>(ViewIds.tilEmailAddress).apply {
            error = null
        }
    }

    override fun showEmailError(error: String) {
        requireView().findViewById<TextInputLayout>(ViewIds.tilEmailAddress).apply {
            this.error = error
        }
    }

    override fun showAddress(address: String) {
        requireView().findViewById<TextInputLayout>(ViewIds.tilAddress).apply {
            editText?.setText(address)
        }
    }

    /**
     * Address errors appear as a toast, while clearAddressError resets the field's inline error,
     * which this method never sets.
     */
    override fun showAddressError(error: String) {
        showToast("AccountInfoFragment", error)
    }

    override fun clearAddressError() {
        requireView().findViewById<TextInputLayout>(ViewIds.tilAddress).apply {
            error = null
        }
    }


    override fun showMessage(msg: String) {
        showToast("AccountInfoFragment", msg)
    }

    /**
     * Loads the image file into the avatar view, center-cropped. The placeholder is resolved from
     * the theme attribute avatar_placeholder on that same view.
     */
    override fun showAvatar(imageFilePath: String) {
        ImageLoader.loadFile(File(imageFilePath),
            requireView().findViewById<ImageView>(ViewIds.ivAvatar)
                .resolveAttrResId(R.attr.avatar_placeholder)).centerCrop()
            .into(requireView().findViewById<ImageView>(ViewIds.ivAvatar))
    }

    override fun showSuccessMessage(msg: String) {
        showToast("AccountInfoFragment", msg)
    }

    override fun showErrorMessage(msg: String) {
        showToast("AccountInfoFragment", msg)
    }

    override fun showAvatarError(error: String) {
        showToast("AccountInfoFragment", error)
    }

    override fun showNameError(error: String) {
        showToast("AccountInfoFragment", error)
    }

    override fun hideLoading() {
        ProgressDialogUtils.dismiss()
    }

    override fun openPhoneNumberDialog() {
        // Uses the child fragment manager, so the dialog is tied to this fragment rather than to
        // the activity.
        UpdatePhoneFragment.show(childFragmentManager)
    }

    /**
     * The region is the phone number's country, so it is changed together with the number in
     * the phone dialog.
     */
    override fun openLocationPicker() {
        openPhoneNumberDialog()
    }

    /**
     * Returns false when the fragment is detached and has no context.
     */
    override fun hasStorageAndCameraPermission(): Boolean {
        if (context == null) {
            return false
        }
        return context!!.hasStorageAndCamera()
    }

    /**
     * Asks for storage write and camera together under the presenter's request code. The answer
     * comes back through onRequestPermissionsResult.
     */
    override fun requestPermission(requestCode: Int) {
        requestPermissions(
            this,
            requestCode,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )
    }

    /**
     * With a null source Uri the cropper first lets the user pick an image. It then crops to a 1:1
     * ratio and requests 512 by 512 output, and the result arrives in onActivityResult under
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    override fun openGallery() {
        CropImage.activity(null as Uri?)
            .setAspectRatio(1, 1)
            .setGuidelines(CropImageView.Guidelines.ON)
            .setActivityTitle("Profile Picture")
            .setRequestedSize(512, 512)
            .setMultiTouchEnabled(true)
            .start(context!!, this)
    }
}
