/*
 * Reports a pairing error by showing it on the pairing screen together with the dialog passed in.
 */
package com.brivatro.retailer.ui

import androidx.appcompat.app.AlertDialog
import com.brivatro.retailer.utils.ErrorCallback

class PairingErrorHandler(
    val label: String,
    val activity: MainPairingActivity,
    val portCallback: PortCallback,
    val multiTask: MultiTaskRunnable,
    val dialog: AlertDialog
) : ErrorCallback {

    override fun onError(error: String) {
        // Posting through runOnUiThread lets onError be called from a background thread.
        activity.runOnUiThread { activity.showError(error, dialog) }
    }
}
