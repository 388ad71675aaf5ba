// SHELL: owned by kyc (stands for fragment/PersonalDetailsFragment.kt until that file compiles; delete at merge)
package com.brivatro.retailer.ui.fragment

import android.app.Dialog
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.brivatro.retailer.data.model.CardData
import com.brivatro.retailer.data.model.GstData
import com.brivatro.retailer.data.model.GstVerificationResponse
import com.brivatro.retailer.data.model.PanVerificationResponse
import com.chaos.view.PinView

class PersonalDetailsFragment(
    val status: String, val userId: String, val name: String, val phone: String, val email: String,
    val city: String, val state: String, val address: String, val company: String, val gst: String
) : Fragment() {
    class Binding(val etBusinessType: EditText)

    lateinit var binding: Binding

    companion object {
        @JvmStatic
        fun verifyEmailOtp(pinView: PinView, dialog: Dialog, fragment: PersonalDetailsFragment) {}

        @JvmStatic
        fun verifyAadhaarOtp(pinView: PinView, dialog: Dialog, fragment: PersonalDetailsFragment, otp: String) {}

        @JvmStatic
        fun handlePanVerified(fragment: PersonalDetailsFragment, response: PanVerificationResponse, card: CardData, id: String) {}

        @JvmStatic
        fun handleGstVerified(fragment: PersonalDetailsFragment, response: GstVerificationResponse, data: GstData) {}
    }
}
