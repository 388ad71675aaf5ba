/*
 * Handles the outcome of setting the MPIN, with mode choosing the input: mode 0 takes a Boolean
 * that shows or hides the progress bar, and any other mode takes a one-shot event wrapping a
 * Result that toasts the reply and, on a true status, marks the MPIN as set and leaves the screen.
 */
package com.brivatro.retailer.ui

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.utils.Event
import com.brivatro.retailer.utils.UserSession

class SetMpinResultObserver(
    val mode: Int,
    val activity: SetMpinActivity
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val it = value as Boolean
                if (it) {
                    activity.binding.progressBar.visibility = View.VISIBLE
                } else {
                    activity.binding.progressBar.visibility = View.GONE
                }
            }
            else -> {
                val event = value as Event<Result<LoginResponse>>
                // A null content skips all handling below.
                val result = event.contentIfNotHandled
                if (result != null) {
                    if (result.isSuccess) {
                        val response = result.getOrNull() as LoginResponse
                        Toast.makeText(activity, response.message, Toast.LENGTH_SHORT).show()
                        // status is a string here, so only exactly "true" counts; "True" or "1"
                        // leave the user on this screen.
                        if (response.status == "true") {
                            // The session flag is set before either way of leaving the screen.
                            UserSession.mpinSetState = true
                            if (activity.finishOnSuccess) {
                                activity.finish()
                            } else {
                                activity.startActivity(
                                    Intent(activity, LoginOtpVerificationActivity::class.java)
                                        .putExtra("phone", activity.phone)
                                        .putExtra("token", activity.token)
                                )
                                // Finishing after starting OTP verification takes this screen off
                                // the back stack.
                                activity.finish()
                            }
                        }
                    }
                    if (result.isFailure) {
                        // Falls back to "Something went wrong" when there is no exception or its
                        // localized message is null.
                        val message = result.exceptionOrNull()?.localizedMessage ?: "Something went wrong"
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
