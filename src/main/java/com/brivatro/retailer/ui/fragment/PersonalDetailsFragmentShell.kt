// SHELL: owned by kyc (stands in for the left-out PersonalDetailsFragment.kt: delete this file when that one comes in)
package com.brivatro.retailer.ui.fragment

import androidx.fragment.app.Fragment
import com.brivatro.retailer.data.model.GstData
import com.brivatro.retailer.data.model.GstVerificationResponse

class PersonalDetailsFragment : Fragment() {
    companion object {
        fun handleGstVerified(fragment: PersonalDetailsFragment, response: GstVerificationResponse, data: GstData) {}
    }
}
