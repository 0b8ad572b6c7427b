/*
 * Shows the licence and profession page of the stylist details flow and keeps its widgets in step
 * with a LicenceDetailsPresenter. onViewCreated builds the presenter and wires every widget to it,
 * so taps and typing flow to presenter methods, and onActivityCreated then calls start. The
 * presenter pushes values back through the LicenceView methods, and each setFlag letter forwards
 * to one named setter. All widget access goes through requireView by id, so these calls only work
 * while the view exists. Prev and Next end the page through the presenter's cancel and submit.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.licence

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.it.planbeauty_stylist.ViewIds
import com.it.planbeauty_stylist.base.BaseFragment
import com.it.planbeauty_stylist.callbacks.ResultCallback
import com.it.planbeauty_stylist.core.TextChangeWatcher
import com.it.planbeauty_stylist.ui.stylistdetails.StylistDetailsMarker
import com.it.planbeauty_stylist.ui.stylistdetails.StylistDetailsView
import com.it.planbeauty_stylist.utils.ProgressDialogUtils
import com.planbeautyapp.stylist.R

/**
 * Keeps no copy of the form values; each setter and listener looks its widget up by id on every
 * call, and the presenter is the only field.
 */
class ProfessionInfoFragment : BaseFragment(), LicenceView, StylistDetailsMarker {

  companion object {
    /**
     * Takes no arguments; the instance needs no setup before it is attached, since the presenter
     * is built once its view exists.
     */
    fun newInstance(): Fragment = ProfessionInfoFragment()
  }

  override fun getLayoutResId(): Int = R.layout.profession_info_fragment

  /**
   * Null until onViewCreated, then replaced with a fresh presenter each time the view is created
   * and never set back to null, which is why every listener and isInputValid reach it through a
   * safe call.
   */
  private var presenter: LicenceDetailsPresenterContract? = null

  /**
   * Loading is dismissed through a shared dialog helper, and the dialog is shown again in
   * showLoading, so both calls act on the same helper rather than on a dialog owned by this
   * fragment.
   */
  override fun hideLoading() = ProgressDialogUtils.dismiss()

  /**
   * Success, error, plain and selection messages all end in the same toast with the same tag; they
   * differ only in which method the presenter calls.
   */
  override fun showSuccessMessage(msg: String) {
    showToast("ProfessionInfoFragment", msg)
  }

  override fun showLoading() {
    ProgressDialogUtils.show(context, getString(R.string.please_wait), true)
  }

  override fun showErrorMessage(msg: String) {
    showToast("ProfessionInfoFragment", msg)
  }

  override fun showMessage(msg: String) {
    showToast("ProfessionInfoFragment", msg)
  }

  /**
   * A safe cast that returns null when the hosting context does not implement StylistDetailsView,
   * and also when the fragment is detached and context is null.
   */
  override fun getStylistDetailsView(): StylistDetailsView? = context as? StylistDetailsView

  override fun showSelectionError(msg: String) {
    showToast("ProfessionInfoFragment", msg)
  }

  /**
   * Clears only the error text on the layout; whatever number is typed stays in the field.
   */
  override fun refreshCosmetologyLicence() {
    requireView().findViewById<TextInputLayout>(ViewIds.tilCosmetologyLicenceNumber).error = null
  }

  /**
   * setText goes through the same EditText that carries the TextChangeWatcher added in
   * onViewCreated. The null check on editText skips the write when the layout has no inner field.
   */
  override fun setCosmetologyLicenceNumber(cosmetologyLicenceNumber: String) {
    requireView().findViewById<TextInputLayout>(ViewIds.tilCosmetologyLicenceNumber).editText?.let {
      it.setText(cosmetologyLicenceNumber)
    }
  }

  override fun refreshDrivingLicence() {
    requireView().findViewById<TextInputLayout>(ViewIds.tilDrivingLicenceNumber).error = null
  }

  override fun setDrivingLicenceNumber(driverLicenceNumber: String) {
    requireView().findViewById<TextInputLayout>(ViewIds.tilDrivingLicenceNumber).editText?.let {
      it.setText(driverLicenceNumber)
    }
  }

  /**
   * Unlike the other radio setters this one does not clear first, so asking for the answer that is
   * already checked leaves the group untouched.
   */
  fun setEligibleToWorkInUS(eligibleToWorkInUS: Boolean) {
    requireView().findViewById<RadioGroup>(ViewIds.rgEligibleToWorkInUS).check(
      if (eligibleToWorkInUS) R.id.rbYesEligibleToWorkInUS else R.id.rbNoEligibleToWorkInUS
    )
  }

  override fun refreshSecurityNumber() {
    requireView().findViewById<TextInputLayout>(ViewIds.tilSocialSecurityNumber).error = null
  }

  fun setSocialSecurityNumber(securityNumber: String) {
    requireView().findViewById<TextInputLayout>(ViewIds.tilSocialSecurityNumber).editText?.let {
      it.setText(securityNumber)
    }
  }

  /**
   * clearCheck first makes the group pass through no selection, so check always records a change
   * even when this answer was already chosen. For example, with Yes checked,
   * setConvictedForFelony(true) goes from Yes to none and back to Yes.
   */
  fun setConvictedForFelony(convictedForFelony: Boolean) {
    requireView().findViewById<RadioGroup>(ViewIds.rgConvicted).apply {
      clearCheck()
      check(
        if (convictedForFelony) R.id.rbYesConvictedForFelony else R.id.rbNoConvictedForFelony
      )
    }
  }

  fun setLiabilityInsurance(liabilityInsurance: Boolean) {
    requireView().findViewById<RadioGroup>(ViewIds.rgLiabilityInsurance).apply {
      clearCheck()
      check(
        if (liabilityInsurance) R.id.rbYesHaveLiabilityInsurance else R.id.rbNoHaveLiabilityInsurance
      )
    }
  }

  /**
   * Sets only this box's checked state; the single position boxes are changed through their own
   * setters and are not touched here.
   */
  fun setSelectAllPositions(selectAllPositions: Boolean) {
    requireView().findViewById<CheckBox>(ViewIds.cbSelectAllPositions).isChecked = selectAllPositions
  }

  fun setWomenHairStylistChecked(isChecked: Boolean) {
    requireView().findViewById<CheckBox>(ViewIds.cbWomenHairStylist).isChecked = isChecked
  }

  fun setNailTechnicianChecked(isChecked: Boolean) {
    requireView().findViewById<CheckBox>(ViewIds.cbNailTechnician).isChecked = isChecked
  }

  fun setWaxChecked(isChecked: Boolean) {
    requireView().findViewById<CheckBox>(ViewIds.cbWax).isChecked = isChecked
  }

  fun setMenHairStylistChecked(isChecked: Boolean) {
    requireView().findViewById<CheckBox>(ViewIds.cbMenHairStylist).isChecked = isChecked
  }

  fun setMakeupArtistChecked(isChecked: Boolean) {
    requireView().findViewById<CheckBox>(ViewIds.cbMakeupArtist).isChecked = isChecked
  }

  fun setSprayTanningChecked(isChecked: Boolean) {
    requireView().findViewById<CheckBox>(ViewIds.cbSprayTanningTechnician).isChecked = isChecked
  }

  fun setChildrenHairStylistChecked(isChecked: Boolean) {
    requireView().findViewById<CheckBox>(ViewIds.cbChildrenHairStylist).isChecked = isChecked
  }

  fun setLashesSpecialistChecked(isChecked: Boolean) {
    requireView().findViewById<CheckBox>(ViewIds.cbLashesSpecialist).isChecked = isChecked
  }

  fun setSelectAllCategories(selectAllCategories: Boolean) {
    requireView().findViewById<CheckBox>(ViewIds.cbSelectAllCategories).isChecked = selectAllCategories
  }

  fun setConventionalSalonsChecked(isChecked: Boolean) {
    requireView().findViewById<CheckBox>(ViewIds.cbExperienceConventionalSalons).isChecked = isChecked
  }

  fun setPremiumSalonsChecked(isChecked: Boolean) {
    requireView().findViewById<CheckBox>(ViewIds.cbExperiencePremiumSalons).isChecked = isChecked
  }

  fun setCelebritySalonsChecked(isChecked: Boolean) {
    requireView().findViewById<CheckBox>(ViewIds.cbExperienceCelebritySalons).isChecked = isChecked
  }

  fun setAuthorized(authorized: Boolean) {
    requireView().findViewById<RadioGroup>(ViewIds.rgAuthorize).apply {
      clearCheck()
      check(
        if (authorized) R.id.rbYesAuthorize else R.id.rbNoAuthorize
      )
    }
  }

  /**
   * Changes only whether the eight single category boxes accept taps; their checked states stay as
   * they are.
   */
  fun setServiceCategoriesEnabled(enabled: Boolean) {
    requireView().findViewById<CheckBox>(ViewIds.cbWomenHairStylist).isEnabled = enabled
    requireView().findViewById<CheckBox>(ViewIds.cbNailTechnician).isEnabled = enabled
    requireView().findViewById<CheckBox>(ViewIds.cbWax).isEnabled = enabled
    requireView().findViewById<CheckBox>(ViewIds.cbMenHairStylist).isEnabled = enabled
    requireView().findViewById<CheckBox>(ViewIds.cbMakeupArtist).isEnabled = enabled
    requireView().findViewById<CheckBox>(ViewIds.cbSprayTanningTechnician).isEnabled = enabled
    requireView().findViewById<CheckBox>(ViewIds.cbChildrenHairStylist).isEnabled = enabled
    requireView().findViewById<CheckBox>(ViewIds.cbLashesSpecialist).isEnabled = enabled
  }

  /**
   * Works like setServiceCategoriesEnabled but covers the three salon experience boxes.
   */
  fun setExperienceEnabled(enabled: Boolean) {
    requireView().findViewById<CheckBox>(ViewIds.cbExperiencePremiumSalons).isEnabled = enabled
    requireView().findViewById<CheckBox>(ViewIds.cbExperienceCelebritySalons).isEnabled = enabled
    requireView().findViewById<CheckBox>(ViewIds.cbExperienceConventionalSalons).isEnabled = enabled
  }

  /*
   * LicenceView's setters, each paired with the field it stands for. B and O receive the inverse of
   * the select-all boxes, so the single boxes are locked while "select all" is on.
   */
  override fun setSecurityNumber(securityNumber: String) = setSocialSecurityNumber(securityNumber)

  override fun setFlagP(flag: Boolean) = setEligibleToWorkInUS(flag)

  override fun setFlagI(flag: Boolean) = setLiabilityInsurance(flag)

  override fun setFlagM(flag: Boolean) = setSelectAllPositions(flag)

  override fun setFlagF(flag: Boolean) = setWomenHairStylistChecked(flag)

  override fun setFlagA(flag: Boolean) = setNailTechnicianChecked(flag)

  override fun setFlagD(flag: Boolean) = setWaxChecked(flag)

  override fun setFlagR(flag: Boolean) = setMenHairStylistChecked(flag)

  override fun setFlagQ(flag: Boolean) = setMakeupArtistChecked(flag)

  override fun setFlagL(flag: Boolean) = setSprayTanningChecked(flag)

  override fun setFlagE(flag: Boolean) = setChildrenHairStylistChecked(flag)

  override fun setFlagG(flag: Boolean) = setLashesSpecialistChecked(flag)

  /**
   * B hands the flag on unchanged: true enables the eight single category boxes and false disables
   * them.
   */
  override fun setFlagB(flag: Boolean) = setServiceCategoriesEnabled(flag)

  override fun setFlagK(flag: Boolean) = setSelectAllCategories(flag)

  override fun setFlagS(flag: Boolean) = setConventionalSalonsChecked(flag)

  override fun setFlagN(flag: Boolean) = setPremiumSalonsChecked(flag)

  override fun setFlagC(flag: Boolean) = setCelebritySalonsChecked(flag)

  /**
   * O passes the flag unchanged to setExperienceEnabled, so true enables the three experience
   * boxes.
   */
  override fun setFlagO(flag: Boolean) = setExperienceEnabled(flag)

  override fun setFlagH(flag: Boolean) = setConvictedForFelony(flag)

  override fun setFlagJ(flag: Boolean) = setAuthorized(flag)

  // Without a presenter the page counts as valid
  fun isInputValid(): Boolean {
    // The answer is whatever isEditable reports, not a check of the fields on screen. When
    // presenter is null the safe call yields null, and the elvis turns that into true.
    val isEditable = presenter?.isEditable()
    return isEditable ?: true
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // onActivityCreated can run after onViewCreated, so when a presenter already exists it is
    // started at this point; with no presenter the step is skipped.
    if (presenter != null) {
      // By now onViewCreated has built the presenter and wired every listener, so any values start
      // pushes through the setters find their widgets present and later taps already reach the
      // presenter.
      presenter!!.start()
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The repository receives the view's context. Because this runs on every view creation, each
    // new view gets its own presenter and repository.
    presenter = LicenceDetailsPresenter(
      this,
      LicenceRepositoryImpl(view.context)
    )

    // Radio listeners send a fixed true or false, so tapping an answer that is already checked
    // sends the same value again.
    requireView().findViewById<RadioButton>(ViewIds.rbYesEligibleToWorkInUS).setOnClickListener {
      presenter?.setEligibleToWorkInUS(true)
    }
    requireView().findViewById<RadioButton>(ViewIds.rbNoEligibleToWorkInUS).setOnClickListener {
      presenter?.setEligibleToWorkInUS(false)
    }

    // Each text field forwards its text through its own TextChangeWatcher to a matching update
    // method. Which edits reach onResult depends on that watcher, including edits made by the
    // setters above.
    requireView().findViewById<TextInputLayout>(ViewIds.tilSocialSecurityNumber).editText?.addTextChangedListener(
      TextChangeWatcher(object : ResultCallback<String> {
        override fun onResult(any: String) {
          presenter?.updateSecurityNumber(any)
        }
      })
    )
    requireView().findViewById<TextInputLayout>(ViewIds.tilDrivingLicenceNumber).editText?.addTextChangedListener(
      TextChangeWatcher(object : ResultCallback<String> {
        override fun onResult(any: String) {
          presenter?.updateDrivingLicenceNumber(any)
        }
      })
    )
    requireView().findViewById<TextInputLayout>(ViewIds.tilCosmetologyLicenceNumber).editText?.addTextChangedListener(
      TextChangeWatcher(object : ResultCallback<String> {
        override fun onResult(any: String) {
          presenter?.updateCosmetologyLicenceNumber(any)
        }
      })
    )

    requireView().findViewById<RadioButton>(ViewIds.rbYesHaveLiabilityInsurance).setOnClickListener {
      presenter?.setHasLiabilityInsurance(true)
    }
    requireView().findViewById<RadioButton>(ViewIds.rbNoHaveLiabilityInsurance).setOnClickListener {
      presenter?.setHasLiabilityInsurance(false)
    }

    // A check box toggles before its click listener runs, so isChecked read here is the new state.
    // Each box is tied to the presenter method named in its call, for example cbSelectAllPositions
    // to setCosmetologyExpiryFlag. Any change to these pairings has to stay consistent with the
    // setFlag forwarding above.
    requireView().findViewById<CheckBox>(ViewIds.cbSelectAllPositions).setOnClickListener {
      presenter?.setCosmetologyExpiryFlag(
        requireView().findViewById<CheckBox>(ViewIds.cbSelectAllPositions).isChecked
      )
    }
    requireView().findViewById<CheckBox>(ViewIds.cbWomenHairStylist).setOnClickListener {
      presenter?.setDrivingIssuedFlag(
        requireView().findViewById<CheckBox>(ViewIds.cbWomenHairStylist).isChecked
      )
    }
    requireView().findViewById<CheckBox>(ViewIds.cbNailTechnician).setOnClickListener {
      presenter?.setDrivingFlag(
        requireView().findViewById<CheckBox>(ViewIds.cbNailTechnician).isChecked
      )
    }
    requireView().findViewById<CheckBox>(ViewIds.cbWax).setOnClickListener {
      presenter?.setSecurityFlag(
        requireView().findViewById<CheckBox>(ViewIds.cbWax).isChecked
      )
    }
    requireView().findViewById<CheckBox>(ViewIds.cbMenHairStylist).setOnClickListener {
      presenter?.setDrivingFlagQ(
        requireView().findViewById<CheckBox>(ViewIds.cbMenHairStylist).isChecked
      )
    }
    requireView().findViewById<CheckBox>(ViewIds.cbMakeupArtist).setOnClickListener {
      presenter?.setDrivingExpiryFlag(
        requireView().findViewById<CheckBox>(ViewIds.cbMakeupArtist).isChecked
      )
    }
    requireView().findViewById<CheckBox>(ViewIds.cbSprayTanningTechnician).setOnClickListener {
      presenter?.setCosmetologyVerified(
        requireView().findViewById<CheckBox>(ViewIds.cbSprayTanningTechnician).isChecked
      )
    }
    requireView().findViewById<CheckBox>(ViewIds.cbChildrenHairStylist).setOnClickListener {
      presenter?.setDrivingVerified(
        requireView().findViewById<CheckBox>(ViewIds.cbChildrenHairStylist).isChecked
      )
    }
    requireView().findViewById<CheckBox>(ViewIds.cbLashesSpecialist).setOnClickListener {
      presenter?.setDrivingFlagS(
        requireView().findViewById<CheckBox>(ViewIds.cbLashesSpecialist).isChecked
      )
    }
    // Select all categories sends only its own state. Any change to the single boxes or their
    // enabled state must come back from the presenter through the setFlag methods.
    requireView().findViewById<CheckBox>(ViewIds.cbSelectAllCategories).setOnClickListener {
      presenter?.setSecurityVerified(
        requireView().findViewById<CheckBox>(ViewIds.cbSelectAllCategories).isChecked
      )
    }
    requireView().findViewById<CheckBox>(ViewIds.cbExperienceConventionalSalons).setOnClickListener {
      presenter?.setDrivingFlagR(
        requireView().findViewById<CheckBox>(ViewIds.cbExperienceConventionalSalons).isChecked
      )
    }
    requireView().findViewById<CheckBox>(ViewIds.cbExperiencePremiumSalons).setOnClickListener {
      presenter?.setCosmetologyIssuedFlag(
        requireView().findViewById<CheckBox>(ViewIds.cbExperiencePremiumSalons).isChecked
      )
    }
    requireView().findViewById<CheckBox>(ViewIds.cbExperienceCelebritySalons).setOnClickListener {
      presenter?.setSecurityExpiryFlag(
        requireView().findViewById<CheckBox>(ViewIds.cbExperienceCelebritySalons).isChecked
      )
    }
    // Felony and background check answers follow the same fixed-value pattern as the eligibility
    // buttons.
    requireView().findViewById<RadioButton>(ViewIds.rbYesConvictedForFelony).setOnClickListener {
      presenter?.setConvictedOfFelony(true)
    }
    requireView().findViewById<RadioButton>(ViewIds.rbNoConvictedForFelony).setOnClickListener {
      presenter?.setConvictedOfFelony(false)
    }
    requireView().findViewById<RadioButton>(ViewIds.rbYesAuthorize).setOnClickListener {
      presenter?.setAuthorizeBackgroundCheck(true)
    }
    requireView().findViewById<RadioButton>(ViewIds.rbNoAuthorize).setOnClickListener {
      presenter?.setAuthorizeBackgroundCheck(false)
    }

    // Prev and Next only hand control to the presenter's cancel and submit. The fragment itself
    // does no navigation or validation here.
    requireView().findViewById<MaterialButton>(ViewIds.btPrev).setOnClickListener {
      presenter?.cancel()
    }

    requireView().findViewById<MaterialButton>(ViewIds.btNext).setOnClickListener {
      presenter?.submit()
    }
  }
}
