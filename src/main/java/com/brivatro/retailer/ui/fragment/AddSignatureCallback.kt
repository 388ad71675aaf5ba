/*
 * Handles the signature upload's two observed streams, chosen by kind. Kind 0 takes a Boolean
 * loading flag and shows or hides the shared loader. Any other kind takes a Result<LoginResponse>:
 * it shows the message, and on status "true" it opens KycFragment or goes back. Every input
 * returns Unit.
 */
package com.brivatro.retailer.ui.fragment

import android.widget.Toast
import com.bds.retailer.R
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.utils.DialogUtils

class AddSignatureCallback(val fragment: AddSignatureFragment, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // A value of any other type throws ClassCastException here, so each instance must
                // observe the stream that matches its kind.
                val it = p1 as Boolean
                if (it) {
                    DialogUtils.showLoader(fragment.requireActivity())
                } else {
                    DialogUtils.loadingDialog?.dismiss()
                }
            }
            else -> {
                val it = p1 as Result<LoginResponse>

                if (it.isSuccess) {
                    val value = it.getOrNull() as LoginResponse
                    DialogUtils.showMessage(fragment.requireActivity(), value.message)
                    // Only the exact string "true" moves on; any other status leaves the user on
                    // this screen after the message.
                    if (value.status == "true") {
                        if (!fragment.fromDeviceDetail) {
                            DialogUtils.showFragment(
                                KycFragment(fragment.deviceId, false),
                                fragment.requireActivity().supportFragmentManager,
                                "kycFragment", fragment.requireActivity().findViewById(R.id.frameContainer)
                            )
                        } else {
                            fragment.requireActivity().onBackPressed()
                        }
                    }
                }
                // This is non-null only for a failure, so the toast and the success branch never
                // both run.
                val exceptionOrNull = it.exceptionOrNull()
                if (exceptionOrNull != null) {
                    Toast.makeText(
                        fragment.requireActivity(),
                        exceptionOrNull.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
        return Unit
    }
}
