// SHELL: owned by kyc (stands for PersonalDetailsFragment.kt until that file compiles; delete at merge)
package com.brivatro.retailer.ui.fragment

import androidx.fragment.app.Fragment
import com.brivatro.retailer.data.model.GstData
import com.brivatro.retailer.data.model.GstVerificationResponse

class PersonalDetailsFragment : Fragment() {
    companion object {
        fun handleGstVerified(fragment: PersonalDetailsFragment, response: GstVerificationResponse, data: GstData) {}
    }
}
