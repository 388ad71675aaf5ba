/*
 * Turns values delivered to the document details screen's observers into feedback on screen.
 * invoke picks a handler by kind, and each handler shows a toast, opens the fragment's preview, or
 * shows or dismisses the shared loader dialog.
 */
package com.brivatro.retailer.ui.fragment

import android.widget.Toast
import app.function.UnaryFunction
import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse
import com.brivatro.retailer.utils.DialogUtils

class DocumentDetailsCallback(
    val fragment: DocumentDetailsFragment,
        val kind: Int
) : UnaryFunction {

    // kind selects which observer of the fragment this callback serves
    override fun invoke(value: Any?): Any = when (kind) {
            in 0..5 -> showDocumentResult(value as Result<CreateEnachOnboardingResponse>?)
        6 -> showEnachDocumentResult(value as Result<AddEnachResponse>?)
        else -> showLoading(value as Boolean)
    }

    private fun showDocumentResult(it: Result<CreateEnachOnboardingResponse>?) {
        it?.onSuccess {
            if (it.status) {
                Toast.makeText(fragment.requireActivity(), it.message, Toast.LENGTH_SHORT).show()
                // selectedKycType and pendingUri must be set on the fragment before a successful
                // result arrives, or the !! throws.
                fragment.showPreview(fragment.selectedKycType!!, fragment.pendingUri!!)
            } else {
                Toast.makeText(
                    fragment.requireActivity(),
                    "Failed to add document !!",
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
        it?.onFailure {
            Toast.makeText(
                fragment.requireActivity(),
                it.localizedMessage ?: "Something went wrong",
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    private fun showEnachDocumentResult(it: Result<AddEnachResponse>?) {
        // Same handling as showDocumentResult, for the response type that kind 6 delivers.
        it?.onSuccess {
            if (it.status) {
                Toast.makeText(fragment.requireActivity(), it.message, Toast.LENGTH_SHORT).show()
                fragment.showPreview(fragment.selectedKycType!!, fragment.pendingUri!!)
            } else {
                Toast.makeText(
                    fragment.requireActivity(),
                    "Failed to add document !!",
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
        it?.onFailure {
            Toast.makeText(
                fragment.requireActivity(),
                it.localizedMessage ?: "Something went wrong",
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    private fun showLoading(it: Boolean) {
        // Closes the loader held in DialogUtils.loadingDialog, and does nothing when that is null.
        if (it) DialogUtils.showLoader(fragment.requireActivity())
        else DialogUtils.loadingDialog?.dismiss()
    }
}
