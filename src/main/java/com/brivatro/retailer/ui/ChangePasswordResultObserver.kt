/*
 * Handles the outcome of a password change, with mode choosing the input: mode 0 takes a Boolean
 * that shows or dismisses the shared loader, and any other mode takes a one-shot event wrapping a
 * Result that toasts the reply and clears the three password fields on success.
 */
package com.brivatro.retailer.ui

import android.widget.Toast
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse
import com.brivatro.retailer.utils.DialogUtils
import com.brivatro.retailer.utils.Event

class ChangePasswordResultObserver(
    val activity: ChangePasswordActivity,
    val mode: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val loading = value as Boolean
                if (loading) {
                    DialogUtils.showLoader(activity)
                } else {
                    // The safe call does nothing when no loader dialog was created.
                    DialogUtils.loadingDialog?.dismiss()
                }
            }
            else -> {
                val event = value as Event<Result<CreateEnachOnboardingResponse>>
                // A null content skips all handling below, so nothing is toasted or cleared.
                val result = event.contentIfNotHandled
                if (result != null) {
                    if (result.isSuccess) {
                        val response = result.getOrNull() as CreateEnachOnboardingResponse
                        response.message?.let {
                            Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
                        }
                        // The server message is toasted whatever status says, but the fields are
                        // cleared only when status is true.
                        if (response.status) {
                            activity.binding.confirmPasswordInput.setText("")
                            activity.binding.newPasswordInput.setText("")
                            activity.binding.oldPasswordInput.setText("")
                        }
                    }
                    if (result.isFailure) {
                        val message = result.exceptionOrNull()?.message
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
