/*
 * Turns a click on a KYC fragment control into an action chosen by the mode fixed at construction.
 * Modes 0 and 7 to 11 open the image-source dialog for a document type, and modes 1 to 6 preview
 * the stored image. Mode 12 shows HomeFragment, and any other mode validates and submits.
 */
package com.brivatro.retailer.ui.fragment

import android.view.View
import com.bds.retailer.R
import com.brivatro.retailer.utils.DialogUtils

class KycClickListener(
    private val fragment: KycFragment,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any mode outside 0 to 12 submits, so a new mode must be added above the else.
        when (mode) {
            // Modes 0 and 6 both target the bank passbook: mode 0 opens the source dialog and mode
            // 6 opens the preview.
            0 -> fragment.showSourceDialog(KycFragment.KycType.CUSTOMER_BANK_PASSBOOK_IMAGE)
            1 -> fragment.showImagePreview(KycFragment.KycType.CUSTOMER_SELFI)
            2 -> fragment.showImagePreview(KycFragment.KycType.CUSTOMER_ADHAAR_FRONT)
            3 -> fragment.showImagePreview(KycFragment.KycType.CUSTOMER_ADHAAR_BACK)
            4 -> fragment.showImagePreview(KycFragment.KycType.CUSTOMER_PAN_FRONT)
            5 -> fragment.showImagePreview(KycFragment.KycType.CUSTOMER_PAN_BACK)
            6 -> fragment.showImagePreview(KycFragment.KycType.CUSTOMER_BANK_PASSBOOK_IMAGE)
            7 -> fragment.showSourceDialog(KycFragment.KycType.CUSTOMER_SELFI)
            8 -> fragment.showSourceDialog(KycFragment.KycType.CUSTOMER_ADHAAR_FRONT)
            9 -> fragment.showSourceDialog(KycFragment.KycType.CUSTOMER_ADHAAR_BACK)
            10 -> fragment.showSourceDialog(KycFragment.KycType.CUSTOMER_PAN_FRONT)
            11 -> fragment.showSourceDialog(KycFragment.KycType.CUSTOMER_PAN_BACK)
            12 -> {
                // A new HomeFragment is passed to DialogUtils together with the activity's
                // fragment manager, the tag "homeFragment" and the frameContainer view.
                DialogUtils.showFragment(
                    HomeFragment(),
                    fragment.requireActivity().supportFragmentManager,
                    "homeFragment",
                    fragment.requireActivity().findViewById(R.id.frameContainer),
                )
            }
            else -> KycFragment.validateAndSubmit(fragment)
        }
    }
}
