/*
 * Binds the login verification screen of activity_login_otp_verification. It holds two PinViews,
 * one for an MPIN and one for an OTP, a password field inside its TextInputLayout, three verify
 * buttons, the resend row with its timer, and a progress card. bind resolves every id and passes
 * the views in the constructor's order.
 */
package com.bds.retailer.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.bds.retailer.R
import com.chaos.view.PinView
import com.google.android.material.textfield.TextInputLayout

/** View binding of layout/activity_login_otp_verification. */
class ActivityLoginOtpVerificationBinding(
    val root: View, val rlResent: RelativeLayout, val tvNote: TextView, val pvMpin: PinView, val pvOtp: PinView,
    val btnVerifyOtp: Button, val btnVerifyMpin: Button, val btnVerifyPassword: Button, val passwordLayout: TextInputLayout,
    val etPassword: EditText, val tvResentOtp: TextView, val progressCard: CardView, val resendTimer: TextView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_login_otp_verification, null, false))

        @JvmStatic
        fun bind(v: View) = ActivityLoginOtpVerificationBinding(
            v, v.findViewById(R.id.rlResent)!!, v.findViewById(R.id.tvNote)!!, v.findViewById(R.id.pvMpin)!!,
            v.findViewById(R.id.pvOtp)!!, v.findViewById(R.id.btnVerifyOtp)!!, v.findViewById(R.id.btnVerifyMpin)!!,
            v.findViewById(R.id.btnVerifyPassword)!!, v.findViewById(R.id.passwordLayout)!!, v.findViewById(R.id.etPassword)!!,
            v.findViewById(R.id.tvResentOtp)!!, v.findViewById(R.id.progressCard)!!, v.findViewById(R.id.resendTimer)!!
        )
    }
}
