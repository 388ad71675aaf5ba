/*
 * Counts down the OTP resend delay in one-second ticks, updating the timer label and then
 * revealing the resend control when time runs out.
 */
package com.brivatro.retailer.ui

import android.os.CountDownTimer
import android.view.View

class OtpCountDownTimer(
    private val activity: LoginOtpVerificationActivity,
    timerValue: Long
) : CountDownTimer(timerValue, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        // Integer division drops the remainder. For example, 29,500 ms left shows "29 sec".
        val seconds = millisUntilFinished / 1000
        activity.binding.resendTimer.text = "Resend in $seconds sec"
    }

    override fun onFinish() {

        activity.binding.tvResentOtp.visibility = View.VISIBLE
        activity.binding.resendTimer.text = "You can now resend OTP"

    }
}
