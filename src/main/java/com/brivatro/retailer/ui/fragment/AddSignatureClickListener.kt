/*
 * Handles clicks on the signature screen's buttons, chosen by action. Action 0 clears the drawing,
 * 1 opens KycFragment for the device without saving, and every other value saves through
 * AddSignatureFragment.saveSignature.
 */
package com.brivatro.retailer.ui.fragment

import android.view.View
import com.bds.retailer.R
import com.brivatro.retailer.utils.DialogUtils

class AddSignatureClickListener(val fragment: AddSignatureFragment, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> fragment.binding.mainDrawingView.clearCanvas()
            1 -> {
                DialogUtils.showFragment(
                    KycFragment(fragment.deviceId, false),
                    fragment.requireActivity().supportFragmentManager,
                    "kycFragment", fragment.requireActivity().findViewById(R.id.frameContainer)
                )
            }
            else -> AddSignatureFragment.saveSignature(fragment)
        }
    }
}
