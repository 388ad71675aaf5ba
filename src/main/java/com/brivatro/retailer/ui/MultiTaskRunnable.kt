/*
 * Runs one of two deferred actions when get is called, with the three constructor values read
 * differently per kind. Kind 0 expects an activity, a target string and a dialog. Any other kind
 * expects a fragment, a verification response and GST data, which go to handleGstVerified.
 */
package com.brivatro.retailer.ui

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import app.function.Provider
import com.brivatro.retailer.data.model.GstData
import com.brivatro.retailer.data.model.GstVerificationResponse
import com.brivatro.retailer.ui.fragment.PersonalDetailsFragment

// Deferred tasks selected by kind: 0 reports a missing pairing port, 1 passes a GST result
// to the fragment.
class MultiTaskRunnable(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : Provider {

    /**
     * Both branches return Unit, so callers get no value back. A kind paired with values of the
     * wrong types fails with ClassCastException at the casts.
     */
    override fun get(): Any? {
        when (kind) {
            0 -> {
                val activity = first as MainPairingActivity
                val target = second as String
                val pairingDialog: AppCompatDialog = third as AlertDialog
                Toast.makeText(
                    activity,
                    "No paired connect port for $target",
                    Toast.LENGTH_LONG
                ).show()
                // The dialog is dismissed after the Toast is shown, and the Toast uses the
                // activity as its context.
                pairingDialog.dismiss()
                return Unit
            }
            else -> {
                PersonalDetailsFragment.handleGstVerified(
                    first as PersonalDetailsFragment,
                    second as GstVerificationResponse,
                    third as GstData
                )
                return Unit
            }
        }
    }
}
