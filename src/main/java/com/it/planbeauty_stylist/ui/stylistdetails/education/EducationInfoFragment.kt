/*
 * Education step of the stylist details flow. It edits the school name and city, the graduation
 * date, attended events shown as chips, and a list of languages. onViewCreated builds one
 * LanguagePresenterImpl, stores it and gives it to the LanguageAdapter. The text fields and
 * buttons push input into the presenter. The presenter calls back into this view to show values,
 * add chips, refresh the list and toast errors. onActivityCreated calls start after this wiring is
 * in place.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.education

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.chip.Chip
import com.it.planbeauty_stylist.core.EnterKeyTextWatcher
import com.it.planbeauty_stylist.core.TextChangeWatcher
import com.it.planbeauty_stylist.base.BaseFragment
import com.it.planbeauty_stylist.callbacks.ResultCallback
import com.it.planbeauty_stylist.callbacks.Triple
import com.it.planbeauty_stylist.callbacks.VoidCallback
import com.it.planbeauty_stylist.ui.stylistdetails.StylistDetailsMarker
import com.it.planbeauty_stylist.ui.stylistdetails.StylistDetailsView
import com.it.planbeauty_stylist.utils.ProgressDialogUtils
import com.it.planbeauty_stylist.utils.ViewUtils
import com.planbeautyapp.stylist.R
import kotlinx.android.synthetic.main.education_info_fragment.*

class EducationInfoFragment : BaseFragment(), LanguageView, StylistDetailsMarker {

    override fun getLayoutResId(): Int = R.layout.education_info_fragment
    private var adapter: LanguageAdapter? = null
    private var presenter: LanguagePresenterContract? = null

    override fun onDestroyView() {
        super.onDestroyView()

    }

    // With no presenter yet the form counts as valid, the opposite of DocumentsFragment.canLeave's
    // false default.
    fun isFormValid(): Boolean = (presenter?.isValid() ?: true)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        presenter?.start()
    }

    override fun showSchoolNameAndCity(text: String) {
        etNameAndCityOfCosmetologySchool.setText(text)
    }

    override fun clearAttendedEventText() {
        // Setting null empties the field so the next event starts blank.
        etAttendedEvents.text = null
    }

    override fun hideLoading() = ProgressDialogUtils.dismiss()

    override fun showDatePickerDialog(
        onSubmit: ResultCallback<Triple<Int, Int, Int>>,
        year: Int,
        month: Int,
        day: Int
    ) {
        // The listener's year, month and day shadow the method's parameters. The parameters only
        // set the initial date, and the picked date goes to onSubmit. Android's picker months are
        // zero-based, so these values are passed and returned that way.
        DatePickerDialog(
            btDateOfGraduation.context,
            ViewUtils.resolveThemeAttr(btDateOfGraduation, R.attr.customDatePickerDialogTheme),
            { _, year, month, day ->
                onSubmit.onResult(Triple(year, month, day))
            },
            year,
            month,
            day
        ).show()
    }

    override fun showGraduationDate(dateOfGraduation: String) {
        etDateOfGraduation.setText(dateOfGraduation)
    }

    override fun onRecordLoaded() {
        adapter?.notifyDataSetChanged()
    }

    override fun showSuccessMessage(msg: String) = showToast("EducationInfoFragment", msg)

    override fun addEvent(
        text: String,
        onEventAdded: VoidCallback,
        onEventRemoved: VoidCallback
    ) {
        // The chip shows a close icon and is clickable but not checkable, so tapping it never
        // toggles a checked state.
        val chip = Chip(cgAttendedEvents.context)
            .also {
                it.text = text
                it.isCloseIconVisible = true
                it.isClickable = true
                it.isCheckable = false
            }
        // Inserting at childCount - 1 places each new chip just before the group's last child,
        // which stays at the end. For example, with two chips plus that last view, the new chip
        // goes to index 2.
        cgAttendedEvents.addView(chip, cgAttendedEvents.childCount - 1)
        // Closing removes this chip and calls onEventRemoved with no argument, so the callback
        // itself must know which event it belongs to.
        chip.setOnCloseIconClickListener {
            cgAttendedEvents.removeView(chip)
            onEventRemoved()
        }

        // Called only after the chip is in the group.
        onEventAdded()
    }

    override fun showLoading() {
        ProgressDialogUtils.show(context, getString(R.string.please_wait), true)
    }

    override fun showErrorMessage(msg: String) = showToast("EducationInfoFragment", msg)

    override fun showMessage(msg: String) = showToast("EducationInfoFragment", msg)

    override fun getStylistDetailsView(): StylistDetailsView? = (context as? StylistDetailsView)

    override fun getInputText(): String = ViewUtils.getText(etAttendedEvents)

    override fun showLanguageError(error: String) = showToast("EducationInfoFragment", error)

    override fun showEmptyError(error: String) = showToast("EducationInfoFragment", error)

    override fun showEmptySchoolError(error: String) = showToast("EducationInfoFragment", error)

    override fun showDateError(error: String) = showToast("EducationInfoFragment", error)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This local shadows the field. The method reference below binds to this instance, while
        // the click lambdas read the field at click time.
        val presenter =
            LanguagePresenterImpl(this, EducationInfoModel(view.context))
                .also {
                    this.presenter = it
                }
        adapter = LanguageAdapter(presenter)
            .also {
                rvLanguages.adapter = it
            }

        etNameAndCityOfCosmetologySchool.addTextChangedListener(
            TextChangeWatcher(presenter::setSchoolNameAndCity)
        )
        // Pressing enter in the events field passes its whole text to addAttendedEvent.
        etAttendedEvents.addTextChangedListener(EnterKeyTextWatcher {
            // Reads the field at the moment of the callback rather than the watcher's argument.
            this.presenter?.addAttendedEvent(etAttendedEvents.text.toString())
        })

        btDateOfGraduation.setOnClickListener {
            // The presenter picks the initial date and answers with showDatePickerDialog.
            this.presenter?.showDatePicker()
        }
        // Next calls submit and Prev calls cancel; what each does is up to the presenter.
        btNext.setOnClickListener { this.presenter?.submit() }
        btPrev.setOnClickListener { this.presenter?.cancel() }
    }

    companion object {
        fun newInstance(): Fragment = EducationInfoFragment()
    }
}
