package com.brivatro.retailer.ui

import android.widget.Toast
import app.function.UnaryFunction
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse
import com.brivatro.retailer.utils.DialogUtils

/**
 * Kind 0 handles the loading state; every other kind handles the onboarding Result. Always returns
 * Unit.
 */
class EnachInvoker(val activity: EnachOnboadingActivity, val kind: Int) : UnaryFunction {
    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                // Unboxing means a null value throws NullPointerException here.
                val loading = value as Boolean
                if (loading) {
                    DialogUtils.showLoader(activity)
                } else {
                    // Hiding only dismisses the shared DialogUtils dialog, and only if one exists.
                    DialogUtils.loadingDialog?.dismiss()
                }
            }
            else -> {
                val result = value as Result<*>?
                // Null results are ignored and show no toast.
                if (result != null) {
                    result.onSuccess {
                        val response = it as CreateEnachOnboardingResponse
                        if (response.status) {
                            // A successful status also leaves the screen.
                            Toast.makeText(activity, response.message, Toast.LENGTH_SHORT).show()
                            activity.onBackPressed()
                        } else {
                            Toast.makeText(activity, "Failed to add KYC details !!", Toast.LENGTH_SHORT).show()
                        }
                    }

                    // On failure, shows the error message, or a fallback when the error has none.
                    result.onFailure { error ->
                        val localizedMessage = error.localizedMessage
                        Toast.makeText(activity, localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        return Unit
    }
}
