/*
 * Handles the taps on the login screen, with mode choosing the action: a language list dialog, a
 * country code lookup, or checking the typed phone number and moving on to OTP verification.
 */
package com.brivatro.retailer.ui

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import utils.textValue

class LoginClickListener(
    val activity: LoginActivity,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // These are only the labels shown; the index the user taps goes to the
                // DialogClickListener created below.
                val languages: Array<CharSequence> = arrayOf(
                    "Hindi", "English", "Punjabi", "Bangla", "French", "Kannada", "Telugu",
                    "Tamil", "Spanish", "Portuguese", "Arabic", "German", "Russian",
                    "Indonesian", "Vietnamese", "Turkish", "Japanese", "Korean", "Urdu"
                )

                AlertDialog.Builder(activity).apply {
                    setTitle("Select Language")
                    setItems(languages, DialogClickListener(activity, 1))
                    setNegativeButton("Cancel", DismissDialogListener(0))
                    show()
                }
            }
            1 -> {
                LoginActivity.fetchCountryCodeIfOnline(activity)
            }
            else -> {
                // Hide the keyboard before validating the phone number
                val v = activity.binding.phoneInput
                if (v != null) {
                    // "input_method" is the same key as Context.INPUT_METHOD_SERVICE.
                    val systemService = activity.getSystemService("input_method") as InputMethodManager
                    systemService.hideSoftInputFromWindow(v.windowToken, 0)
                }

                activity.phoneNumber = activity.binding.phoneInput.textValue()
                // Fewer than five characters is rejected: "1234" shows the error, while "12345"
                // goes on; nothing else about the number is checked here.
                if (activity.phoneNumber.length < 5) {
                    activity.binding.phoneInput.error = "Enter phone number !!"
                    activity.binding.phoneInput.requestFocus()
                } else {
                    // The number travels to the next screen under the "phone" extra, the same key
                    // SetMpinResultObserver sends.
                    activity.startActivity(
                        Intent(activity, LoginOtpVerificationActivity::class.java)
                            .putExtra("phone", activity.phoneNumber)
                    )
                }
            }
        }
    }
}
