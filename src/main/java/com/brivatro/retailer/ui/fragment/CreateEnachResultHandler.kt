/*
 * Reacts to results delivered to the eNACH creation screen, with kind choosing how the untyped
 * value is cast. Kind 0 toggles the shared loader, kind 1 checks eNACH and KYC status, kind 2
 * handles a created mandate, and any other kind opens the frequency picker. Each Result kind shows
 * a toast with the exception's message on failure. On success with a false status flag, kinds 1
 * and 3 do nothing further, while kind 2 has already shown the server message.
 */
package com.brivatro.retailer.ui.fragment

import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.bds.retailer.R
import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.data.model.FrequencyResponse
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import com.brivatro.retailer.ui.CheckEnachStatusActivity
import com.brivatro.retailer.utils.DialogUtils
import androidx.appcompat.app.AlertDialog

class CreateEnachResultHandler(private val kind: Int, private val fragment: CreateEnachFragment) : (Any?) -> Unit {
    override fun invoke(t: Any?): Unit {
        when(kind) {
            0 -> { 
                val isLoading = t as Boolean
                // True shows the loader and false dismisses the shared DialogUtils.loadingDialog;
                // the ?. call does nothing when no loader exists.
                if (isLoading) DialogUtils.showLoader(fragment.requireActivity()) else DialogUtils.loadingDialog?.dismiss()
            }
            1 -> {
                t as Result<RetailerEnachStatusResponse>
                val it = t.getOrNull()
                // On failure getOrNull returns null, so the !! below is only reached inside this
                // isSuccess branch.
                if (t.isSuccess) {
                    if (it!!.status) {
                        // Each status is compared with == true or == false, so a null flag falls
                        // to the else message. For example, enachStatus true, enachCreation true
                        // and kycApproveStatus "2" give (true, "Approved") with no alert, while
                        // kycApproveStatus "1" gives an "In Process" alert.
                        val (status, message) = when {
                            it.enachStatus == true -> {
                                when {
                                    it.enachCreation == true -> {
                                        when (it.kycApproveStatus) {
                                            "0" -> Pair(false, "Enach KYC (Initiated)")
                                            "1" -> Pair(false, "Enach KYC (In Process)")
                                            "2" -> Pair(true, "Enach KYC (Approved)")
                                            "3" -> Pair(false, "Enach KYC (Rejected)")
                                            else -> Pair(false, "Enach KYC (Status Not Found)")
                                        }
                                    }
                                    it.enachCreation == false -> Pair(false, "Enach KYC (Not Completed)")
                                    else -> Pair(false, "Enach KYC (Can't Load Permission)")
                                }
                            }
                            it.enachStatus == false -> Pair(false, "Enach KYC (Not Allowed)")
                            else -> Pair(false, "Enach KYC (Can't Load)")
                        }
                        Log.d("status-->", "$status")
                        // Only the approved case is silent; every other outcome shows its message
                        // in an alert.
                        if (!status) {
                            fragment.showAlertDialog(
                                fragment.requireActivity(),
                                fragment.resources.getString(R.string.alert),
                                message
                            )
                        }
                    }
                }
                // When the exception has no localized message, a fixed fallback text is shown
                // instead.
                t.exceptionOrNull()?.let { Toast.makeText(fragment.requireActivity(), it.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show() }
            }
            2 -> {
                t as Result<AddEnachResponse>
                val it = t.getOrNull()
                if (t.isSuccess) {
                    val deviceId = fragment.deviceId
                    // The server message is shown whether or not status is true.
                    Toast.makeText(fragment.requireActivity(), it!!.message, Toast.LENGTH_SHORT).show()
                    if (it.status) {
                        // consumer_id is kept in selectedDate and is sent below as mandateId when
                        // no device id is present.
                        fragment.selectedDate=it.consumer_id.toString()
                            val bankUrl = it.bank_url.toString()
                            val intent =
                                Intent(fragment.requireContext(), CheckEnachStatusActivity::class.java)
                                .putExtra("name", fragment.name)
                                .putExtra("bank_url", bankUrl)
                            // Exactly one of the two ids is added: a null or empty deviceId sends
                            // mandateId, and otherwise only deviceId is sent.
                            if (deviceId.isNullOrEmpty()) {
                                intent.putExtra("mandateId", fragment.selectedDate)
                            } else {
                                intent.putExtra("deviceId", deviceId)
                            }
                            // The intent is started through the fragment's activityResultLauncher,
                            // so the fragment receives the status screen's result.
                            fragment.activityResultLauncher.launch(intent)
                    }
                }
                t.exceptionOrNull()?.let { Toast.makeText(fragment.requireActivity(), it.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show() }
            }
            else -> {
                t as Result<FrequencyResponse>
                val it = t.getOrNull()
                if (t.isSuccess) {
                    if (it!!.status) {
                        val frequencies = it.data
                        // A null or empty data list shows a toast instead of an empty picker.
                        if (!frequencies.isNullOrEmpty()) {
                            // Labels keep the order of frequencies, so the tapped index in
                            // ChoiceClickListener2 kind 0 points back to the same item.
                            val labels = frequencies.map { it.description }.toTypedArray()

                            val builder = AlertDialog.Builder(fragment.requireContext()).apply {
                                setTitle("Select Frequency")
                                setItems(
                                    labels,
                                    ChoiceClickListener2(
                                        0,
                                        frequencies,
                                        fragment
                                    )
                                )
                            }
                            builder.create().show()
                        } else {
                            Toast.makeText(
                                fragment.requireActivity(),
                                "No frequencies available",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
                t.exceptionOrNull()?.let { Toast.makeText(fragment.requireActivity(), it.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show() }
            }
        }
    }
}
