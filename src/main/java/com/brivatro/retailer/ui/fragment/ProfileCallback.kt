/*
 * Applies results delivered to the profile screen's observers to that fragment. invoke picks a
 * handler by kind: one copies profile fields onto the fragment and its bound views, one shows a
 * verification code dialog, one toggles the shared loader dialog, and one sets the eNACH KYC row's
 * text, clickability and icon. The handlers write the fragment's public fields and binding
 * directly, so they must run while the fragment has an activity and a live view binding. Failed
 * results surface as short toasts.
 */
package com.brivatro.retailer.ui.fragment

import android.widget.Toast
import app.function.UnaryFunction
import com.bds.retailer.R
import com.brivatro.retailer.data.model.GeneratedVerificationCodeResponse
import com.brivatro.retailer.data.model.ProfileResponse
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import com.brivatro.retailer.ui.DismissDialogListener
import com.brivatro.retailer.utils.DialogUtils
import com.brivatro.retailer.utils.Event
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class ProfileCallback(
    val fragment: ProfileFragment,
        val kind: Int
) : UnaryFunction {

    // kind selects which observer of the fragment this callback serves
    override fun invoke(value: Any?): Any = when (kind) {
            // Kinds 0, 1 and 2 are fixed, and every other kind is treated as the eNACH status
            // result. Values are cast to non-null types here, so a null value throws, unlike the
            // document details callback.
            0 -> showProfile(value as Result<ProfileResponse>)
            1 -> showVerificationCode(value as Event<Result<GeneratedVerificationCodeResponse>>)
            2 -> showLoading(value as Boolean)
            else -> showEnachStatus(value as Result<RetailerEnachStatusResponse>)
        }

    /**
     * Only the first profile entry is used. If status is false, or data is null or empty, nothing
     * on screen changes and no message is shown.
     */
    private fun showProfile(it: Result<ProfileResponse>) {
        it.onSuccess {
            if (it.status) {
                it.data?.getOrNull(0)?.let {
                    (fragment).paymentQrCode = it.paymentQRCode ?: ""
                    fragment.upiId = it.UpiId ?: ""
                    fragment.gstNumber = it.gstn_number ?: ""
                    fragment.name = it.fullName ?: ""
                    fragment.email = it.userEmail ?: ""
                    fragment.phone = it.phoneNumber ?: ""
                    fragment.company = it.company_name ?: ""
                    fragment.city = it.city ?: ""
                    fragment.state = it.state ?: ""
                    fragment.address = it.address ?: ""
                    val balance = it.available_balance ?: ""

                    // The views read the fragment fields just set rather than the response, so
                    // what is shown matches what the fragment stores.
                    with(fragment.binding) {
                        fullNameView.text = fragment.name
                        usernameView.text =
                            ProfileFragment.createTwoColorText("Username: ", fragment.name, fragment.primaryColor, fragment.blackColor)
                        emailView.text =
                            ProfileFragment.createTwoColorText("Email: ", fragment.email, fragment.primaryColor, fragment.blackColor)
                        phoneView.text = ProfileFragment.createTwoColorText("Phone: ", fragment.phone, fragment.primaryColor, fragment.blackColor)
                        companyView.text = ProfileFragment.createTwoColorText("Company: ", fragment.company, fragment.primaryColor, fragment.blackColor)
                        // City and state are always joined with a comma. For example, a city of X
                        // and an empty state shows "City: X, ".
                        cityView.text =
                            ProfileFragment.createTwoColorText("City: ", "${fragment.city}, ${fragment.state}", fragment.primaryColor, fragment.blackColor)
                        addressView.text = ProfileFragment.createTwoColorText("Address: ", fragment.address, fragment.primaryColor, fragment.blackColor)
                        // Balance is set as plain text rather than two-colour text, and an empty
                        // balance still shows its label.
                        balanceView.text = "Available Balance: $balance"
                    }
                }
            }
        }
        it.onFailure {
            Toast.makeText(
                fragment.requireActivity(),
                it.localizedMessage ?: "Something went wrong",
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    private fun showVerificationCode(it: Event<Result<GeneratedVerificationCodeResponse>>) {
        // When contentIfNotHandled returns null, both branches below are skipped and nothing is
        // shown.
        val content = it.contentIfNotHandled
        content?.onSuccess {
            // The dialog appears only when result is exactly "success" and the code is non-empty.
            // Any other successful response is ignored without a message.
            if (it.result == "success" && it.verificationCode.orEmpty().isNotEmpty()) {
                val verificationCode = it.verificationCode.orEmpty()
                val message = "Your verification code is: $verificationCode"

                MaterialAlertDialogBuilder(fragment.requireActivity()).apply {
                    setTitle("Verification Code")
                    setMessage(message)
                    setPositiveButton("OK", DismissDialogListener(20))
                    // Since the dialog is not cancelable, back presses and outside taps do not
                    // close it, and only the positive button does.
                    setCancelable(false)
                }
                    .show()
            }
        }
        content?.onFailure {
            Toast.makeText(
                fragment.requireActivity(),
                it.localizedMessage ?: "Something went wrong",
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    private fun showLoading(it: Boolean) {
        if (it) DialogUtils.showLoader(fragment.requireActivity())
        else DialogUtils.loadingDialog?.dismiss()
    }

    /**
     * Decides the eNACH KYC row in three layers: enachStatus, then enachCreation, then
     * kycApproveStatus. Only approval code "2" shows the verified icon, and every other path that
     * sets an icon uses the error icon. kycStatus on the fragment is set only for codes "0"
     * through "3", so every other path leaves its previous value.
     */
    private fun showEnachStatus(it: Result<RetailerEnachStatusResponse>) {
        it.onSuccess {
            if (it.status) {
                when (it.enachStatus) {
                    true -> {
                        when (it.enachCreation) {
                            true -> {
                                when (it.kycApproveStatus) {
                                    "0" -> {
                                        // Codes "0", "1" and "3" keep the row clickable and record
                                        // the code, so the fragment can act on it later.
                                        fragment.kycStatus = "0"
                                        fragment.binding.enachKycText.run {
                                            isClickable = true
                                            text =
                                                "Enach KYC (Initaited)"
                                        }
                                        fragment.binding.enachKycIcon.setImageResource(R.drawable.ic_error)
                                    }

                                    "1" -> {
                                        fragment.kycStatus = "1"
                                        fragment.binding.enachKycText.run {
                                            isClickable = true
                                            text =
                                                "Enach KYC (InProcess)"
                                        }
                                        fragment.binding.enachKycIcon.setImageResource(R.drawable.ic_error)
                                    }

                                    "2" -> {
                                        fragment.kycStatus = "2"
                                        fragment.binding.enachKycText.run {
                                            // Approved is the only code that both records
                                            // kycStatus and turns clicking off.
                                            isClickable = false
                                            text =
                                                "Enach KYC (Approved)"
                                        }
                                        fragment.binding.enachKycIcon.setImageResource(R.drawable.ic_enach_verified)
                                    }

                                    "3" -> {
                                        fragment.kycStatus = "3"
                                        fragment.binding.enachKycText.run {
                                            isClickable = true
                                            text =
                                                "Enach KYC (Rejected)"
                                        }
                                        fragment.binding.enachKycIcon.setImageResource(R.drawable.ic_error)
                                    }

                                    else -> {
                                        fragment.binding.enachKycText.run {
                                            isClickable = false
                                            text =
                                                "Enach KYC (Status not found)"
                                        }
                                        fragment.binding.enachKycIcon.setImageResource(R.drawable.ic_error)
                                    }
                                }
                            }

                            // eNACH is allowed but not yet created, so the row stays clickable to
                            // prompt completion.
                            false -> {
                                fragment.binding.enachKycText.run {
                                    isClickable = true
                                    text =
                                        "Enach KYC (Complete now)"
                                }
                                fragment.binding.enachKycIcon.setImageResource(R.drawable.ic_error)
                            }

                            // A null enachCreation disables the row instead of guessing whether
                            // creation happened.
                            null -> {
                                fragment.binding.enachKycText.run {
                                    isClickable = false
                                    text =
                                        "Enach KYC (Can't Load Permission)"
                                }
                                fragment.binding.enachKycIcon.setImageResource(R.drawable.ic_error)
                            }
                        }
                    }

                    // eNACH not allowed for this retailer disables the row regardless of the
                    // creation or KYC fields.
                    false -> {
                        fragment.binding.enachKycText.run {
                            isClickable = false
                            text =
                                "Enach KYC (Not Allowed)"
                        }
                        fragment.binding.enachKycIcon.setImageResource(R.drawable.ic_error)
                    }

                    null -> {
                        fragment.binding.enachKycText.run {
                            isClickable = false
                            text =
                                "Enach KYC (Can't Load)"
                        }
                        fragment.binding.enachKycIcon.setImageResource(R.drawable.ic_error)
                    }
                }
            } else {
                // When status is false, only the text changes, and the icon keeps whatever it
                // showed before.
                fragment.binding.enachKycText.run {
                    isClickable = false
                    text =
                        "Enach KYC (Status not found)"
                }
            }

        }
        // On failure the row is disabled, its icon is left unchanged, and a toast then shows the
        // error.
        it.onFailure {
            fragment.binding.enachKycText.run {
                isClickable = false
                text =
                    "Enach KYC (Status not found)"
            }
            Toast.makeText(
                fragment.requireActivity(),
                it.localizedMessage ?: "Something went wrong",
                Toast.LENGTH_SHORT
            )
                .show()
        }

    }

}
