/*
 * Drives a two-step phone change screen: a submit first checks the chosen region and number and
 * asks the repository to send a code, and once that request succeeds a submit verifies the entered
 * OTP for the same number. The view feeds the presenter's shared state through text-change and
 * broadcast callbacks: typed number, OTP, selected country and the code and number of the last
 * request. start must run first so the screen opens in request mode with the OTP input hidden.
 * Repository callbacks switch the mode, show server messages and, after verification, broadcast
 * the new number and close the view.
 */
package com.it.planbeauty_stylist.phoneverify

import com.it.planbeauty_stylist.base.mvp.BasePresenter
import com.it.planbeauty_stylist.callbacks.Converter
import com.it.planbeauty_stylist.callbacks.ResultCallback
import com.it.planbeauty_stylist.model.profile.CountryListResponse.CountryInfo
import java.io.Serializable

class PhoneVerificationPresenter(view: UpdatePhoneView, repository: PhoneNumberRepo)
    : BasePresenter<UpdatePhoneView, PhoneNumberRepo>(view, repository), UpdatePhonePresenter {

    private var selectedCountry: CountryInfo? = null
    private var phoneNumber = ""
    private var otp = ""
    /**
     * Starts true, but start sets it to false, so a submit before start would go to verifyOtp.
     */
    private var isOtpEntry = true

    // Phone code and number of the last code request
    private var lastRequest = Pair("", "")

    override fun getBroadcastAction() = "dial.code.selected"

    override fun onOTPTextChange(otp: String) {
        this.otp = otp
    }

    override fun onActionReceived(action: String, onDataReceived: Converter<Serializable, String>) {
        if (getBroadcastAction() == action) {
            // Only a CountryInfo result replaces the selection; any other value leaves the
            // previous country and label as they were.
            val data = onDataReceived.convert("country_key")
            if (data is CountryInfo) {
                selectedCountry = data
                selectedCountry?.let { view.setRegion("${it.phoneCode} ${it.name}") }
            }
        }
    }

    override fun start() {
        view.hideLoading()
        switchEntryMode(false)
    }

    override fun onPhoneNumberTextChange(phoneNumber: String) {
        this.phoneNumber = phoneNumber
    }

    override fun onBackClicked() {
        view.dismiss()
    }

    override fun onRegionClicked() {
        view.showRegionPicker()
    }

    override fun onResendClicked() {
        // Clearing the OTP and returning to request mode makes the following submit go through
        // validatePhone, so a fresh code is requested; its success callback switches back to OTP
        // entry.
        otp = ""
        view.clearOtpInput()
        switchEntryMode(false)
        onSubmitClicked()
    }

    override fun onSubmitClicked() {
        // While isOtpEntry is false a submit requests a code; while it is true it verifies the
        // entered OTP.
        if (!isOtpEntry) validatePhone()
        else verifyOtp()
    }

    private fun switchEntryMode(showOtp: Boolean) {
        isOtpEntry = showOtp
        if (showOtp) {
            view.showOtpInput()
            view.showResendButton()
        } else {
            view.hideOtpInput()
            view.hideResendButton()
        }
    }

    private fun validatePhone() {
        // Trimmed in place so the stored number and later comparisons with lastRequest use the
        // trimmed form.
        phoneNumber = phoneNumber.trim()
        val region = selectedCountry
        if (region == null) {
            view.showRegionError(repository.regionError)
        } else {
            val errorMessage = when {
                phoneNumber.isBlank() -> repository.phoneEmptyError
                // Measured after trimming; with a minimum of 8, " 1234567 " becomes seven
                // characters and gets the length error.
                phoneNumber.length < repository.minPhoneNumberLength -> repository.phoneLengthError
                else -> {
                    // Stored before the request completes, so a failed request still updates it.
                    lastRequest = Pair(region.phoneCode.toString(), phoneNumber)
                    repository.requestCode(lastRequest.first, phoneNumber,
                        StartCallbackAdapter(view::showLoading),
                        object : ResultCallback<String> {
                            override fun onResult(result: String) {
                                // Only a successful request switches to OTP entry; failures go to
                                // handleResult and leave the mode unchanged.
                                switchEntryMode(true)
                                view.showServerMessage(result)
                                view.hideLoading()
                            }
                        },
                        ErrorCallbackAdapter(this::handleResult)
                    )
                    // The request branch yields null so no phone error is shown; its outcome
                    // arrives only through the callbacks.
                    null
                }
            }
            errorMessage?.let { view.showPhoneError(it) }
        }
    }

    private fun verifyOtp() {
        phoneNumber = phoneNumber.trim()
        otp = otp.trim()
        val region = selectedCountry
        if (region == null) {
            view.showRegionError(repository.regionError)
        } else {
            val errorMessage = when {
                phoneNumber.isBlank() -> repository.phoneEmptyError
                phoneNumber.length < repository.minPhoneNumberLength -> repository.phoneLengthError
                // Region or number changed since the last request: request a new code
                region.phoneCode != lastRequest.first ||
                        phoneNumber != lastRequest.second -> {
                    // Requests a code for the new region or number and reports any input error
                    // itself, so this branch yields null.
                    validatePhone()
                    null
                }
                else -> {
                    lastRequest = Pair(region.phoneCode.toString(), phoneNumber)
                    repository.verifyCode(otp, region.phoneCode.toString(), phoneNumber,
                        StartCallbackAdapter(view::showLoading),
                        object : ResultCallback<String> {
                            override fun onResult(result: String) {
                                switchEntryMode(false)
                                view.showServerMessage(result)
                                view.hideLoading()
                                // Sends the trimmed number and the selected country to other
                                // listeners before the screen is dismissed.
                                view.sendCountryBroadcast(phoneNumber,
                                    "phone_number", selectedCountry!!,
									"country", "action.phone.updated")
                                view.dismiss()
                            }
                        },
                        ErrorCallbackAdapter(this::handleResult)
                    )
                    null
                }
            }
            // Only a blank or too-short number produces a message here.
            errorMessage?.let { view.showPhoneError(it) }
        }
    }
}
