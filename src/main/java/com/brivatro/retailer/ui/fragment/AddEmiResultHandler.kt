/*
 * Turns one incoming value into UI work on an AddEmiFragment, with the branch fixed at
 * construction deciding how that value is read. Branch 0 and the else branch read an Event through
 * contentIfNotHandled and offer the returned bank names in a picker dialog. Branches 1 and 2
 * report the outcome of saving EMI details, and branch 1 also opens the next screen or goes back.
 * Branch 3 decides whether the e-NACH consent row is visible, which branch 1 later reads to pick
 * its route, and branch 4 toggles the progress card. Every branch that receives a Result shows the
 * failure's localized message, or a fallback text, as a toast.
 */
package com.brivatro.retailer.ui.fragment

import android.util.Log
import android.view.View
import android.widget.Toast
import com.bds.retailer.R
import com.brivatro.retailer.data.model.FinanceBankListResponse
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.LokSizBankResponse
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import com.brivatro.retailer.utils.DialogUtils
import com.brivatro.retailer.utils.Event
import com.brivatro.retailer.utils.UserSession
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import utils.textValue

/**
 * Each instance handles one kind of payload, picked by branch, and casts input to match it. If a
 * branch is paired with the wrong payload, it fails with a ClassCastException at the cast, or
 * later when a field is read.
 */
class AddEmiResultHandler(
    private val fragment: AddEmiFragment,
    private val branch: Int
) : (Any?) -> Unit {

    /**
     * Most branches call requireActivity(), which throws if the fragment is not attached to an
     * activity when this runs.
     */
    override fun invoke(input: Any?) {
        when (branch) {
            0 -> {
                val event = input as Event<Result<LokSizBankResponse>>
                // When contentIfNotHandled gives null, the whole branch does nothing, including
                // the failure toast below.
                event.contentIfNotHandled?.let { result ->
                    result.onSuccess { response ->
                        if (response.status) {
                            // Names and ids are mapped from the same list in the same order, so
                            // position i in one array matches position i in the other, and the
                            // listener receives both.
                            val array = response.data.map { it.bank_name }.toTypedArray()
                            val array2 = response.data.map { it.bank_id }.toTypedArray()
                            val dialogBuilder = MaterialAlertDialogBuilder(fragment.requireActivity())
                            dialogBuilder.setTitle("Select Bank")
                            // setItems reports the tapped position to DialogChoiceListener, which
                            // gets the fragment, both arrays and 0.
                            dialogBuilder.setItems(array, DialogChoiceListener(fragment, array, array2, 0))
                            dialogBuilder.show()
                        } else {
                            // A false status opens no dialog and only shows the fixed EMI failure
                            // text.
                            Toast.makeText(
                                fragment.requireActivity(),
                                "Failed to add EMI details !!",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    // A Result holds either a value or an exception, so at most one of onSuccess
                    // and this block runs for a given result.
                    result.exceptionOrNull()?.let { throwable ->
                        Toast.makeText(
                            fragment.requireActivity(),
                            throwable.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            1 -> {
                // This Result is not wrapped in an Event, so if the same value arrives twice, the
                // message and the navigation below run twice.
                val result = input as Result<LoginResponse>
                result.onSuccess { response ->
                    fragment.apply {
                        // The server message is shown first, whatever the status turns out to be.
                        DialogUtils.showMessage(requireActivity(), response.message)

                        // Here status is a String compared with "true", so any other text, such as
                        // "True" or "1", takes the failure path.
                        if (response.status == "true") {
                            // When the fragment was opened from device detail, a successful save
                            // only goes back and opens no further screen.
                            if (!fromDeviceDetail) {
                                // The e-NACH route needs the consent row visible, which branch 3
                                // controls, and the box checked. A checked box on a hidden row
                                // falls through to the signature or KYC step.
                                if (binding.llEnachConsent.visibility == View.VISIBLE && binding.consentCheckBox.isChecked) {
                                    // The text of etEMIAmount is what gets passed as the bankId
                                    // argument of CreateEnachFragment.
                                    val bankId = binding.etEMIAmount.textValue()
                                    val createEnachFragment = CreateEnachFragment(
                                        deviceId,
                                        imei,
                                        name,
                                        email,
                                        phone,
                                        false,
                                        "false",
                                        bankId,
                                        isEditable
                                    )
                                    // Each next screen is added under a fixed tag into the
                                    // activity's frameContainer view.
                                    DialogUtils.addFragment(
                                        createEnachFragment,
                                        requireActivity().supportFragmentManager,
                                        "createEnachFragment",
                                        requireActivity().findViewById(R.id.frameContainer)
                                    )
                                } else {
                                    // Without the e-NACH route, isEditable picks the next step:
                                    // false opens the signature screen and true opens KYC.
                                    if (!isEditable) {
                                        val addSignatureFragment = AddSignatureFragment(
                                            deviceId,
                                            imei,
                                            name,
                                            false
                                        )
                                        DialogUtils.addFragment(
                                            addSignatureFragment,
                                            requireActivity().supportFragmentManager,
                                            "addSignatureFragment",
                                            requireActivity().findViewById(R.id.frameContainer)
                                        )
                                    } else {
                                        val kycFragment = KycFragment(
                                            deviceId,
                                            false
                                        )
                                        DialogUtils.addFragment(
                                            kycFragment,
                                            requireActivity().supportFragmentManager,
                                            "kycFragment",
                                            requireActivity().findViewById(R.id.frameContainer)
                                        )
                                    }
                                }
                            } else {
                                requireActivity().onBackPressed()
                            }
                        } else {
                            // On failure, a second dialog with fixed text follows the server
                            // message shown above.
                            DialogUtils.showMessage(
                                requireActivity(),
                                "Failed to add EMI details !!"
                            )
                        }
                    }
                }
                result.exceptionOrNull()?.let { throwable ->
                    Toast.makeText(
                        fragment.requireActivity(),
                        throwable.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            2 -> {
                // Same payload type as branch 1, but this branch only reports the outcome and
                // never navigates.
                val result = input as Result<LoginResponse>
                result.onSuccess { response ->
                    Toast.makeText(
                        fragment.requireActivity(),
                        response.message,
                        Toast.LENGTH_SHORT
                    ).show()
                    // On failure two toasts appear in turn: the server message, then the fixed
                    // failure text.
                    if (response.status != "true") {
                        Toast.makeText(
                            fragment.requireActivity(),
                            "Failed to add EMI details ",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                result.exceptionOrNull()?.let { throwable ->
                    Toast.makeText(
                        fragment.requireActivity(),
                        throwable.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }

            3 -> {
                val result = input as Result<RetailerEnachStatusResponse>
                // When response.status is false, nothing changes, so the consent row keeps
                // whatever visibility it had.
                result.onSuccess { response ->
                    if (response.status) {
                        // Only one path gives true: enachStatus true, enachCreation true,
                        // kycApproveStatus "2" and UserSession.ENACH equal to "1". For example,
                        // the same flags with ENACH "0" give (false, "Enach KYC (Disabled)").
                        val statusLoad = if (response.enachStatus == true) if (response.enachCreation == true) {
                            when (response.kycApproveStatus) {
                                "1" -> Pair(false, "Enach KYC (In Process)")
                                "2" -> if (UserSession.ENACH == "1") Pair(
                                    true,
                                    "Enach KYC (Approved)"
                                ) else Pair(false, "Enach KYC (Disabled)")

                                "3" -> Pair(false, "Enach KYC (Rejected)")
                                else -> Pair(false, "Enach KYC (Status Not Found)")
                            }
                        } else {
                            // Here enachCreation is false or null. The == false test separates the
                            // two, so null gets the permission text.
                            if (response.enachCreation == false) {
                                Pair(false, "Enach KYC (Not Completed)")
                            } else {
                                Pair(false, "Enach KYC (Can't Load Permission)")
                            }
                        } else {
                            // enachStatus is false or null here, and null lands on the "Can't
                            // Load" text.
                            if (response.enachStatus == false) {
                                Pair(false, "Enach KYC (Not Allowed)")
                            } else {
                                Pair(false, "Enach KYC (Can't Load)")
                            }
                        }
                        val (status, message) = statusLoad
                        Log.d("status-->", "$status")
                        // The row is shown only when status is true and the fragment was not
                        // opened from device detail. Every other case hides it, even after it had
                        // been shown.
                        fragment.binding.llEnachConsent.visibility =
                            if (status && !fragment.fromDeviceDetail) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                    }
                }

                result.exceptionOrNull()?.let { throwable ->
                    Toast.makeText(
                        fragment.requireActivity(),
                        throwable.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            4 -> {
                // input must be a non-null Boolean here, or the cast throws.
                val loader = input as Boolean
                // The card follows the last value received: a single false hides it even if true
                // arrived more than once before.
                if (loader) {
                    fragment.binding.progressCard.visibility = View.VISIBLE
                } else {
                    fragment.binding.progressCard.visibility = View.GONE
                }
            }

            else -> {
                // Any branch value outside 0 to 4, negative values included, is treated as a
                // finance bank list Event.
                val event = input as Event<Result<FinanceBankListResponse>>
                event.contentIfNotHandled?.let { result ->
                    result.onSuccess { response ->
                        if (response.status) {
                            // Only each entry's key is listed, and ChoiceClickListener gets just
                            // this array, unlike branch 0, which also passes ids.
                            val array = response.data.map { it.key }.toTypedArray()

                            val dialogBuilder = MaterialAlertDialogBuilder(fragment.requireActivity())
                            dialogBuilder.setTitle("Select Bank")
                            dialogBuilder.setItems(array, ChoiceClickListener(fragment, array, 0))
                            dialogBuilder.show()
                        } else {
                            // A false status shows the same fixed EMI failure text as branch 0 and
                            // opens no dialog.
                            Toast.makeText(
                                fragment.requireActivity(),
                                "Failed to add EMI details !!",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    // Like branch 0, this toast runs only when contentIfNotHandled gave a result.
                    result.exceptionOrNull()?.let { throwable ->
                        Toast.makeText(
                            fragment.requireActivity(),
                            throwable.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
}
