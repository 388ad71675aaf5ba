package com.brivatro.retailer.ui

import androidx.fragment.app.k_2
import com.brivatro.retailer.utils.ErrorCallback

class PairingErrorHandler(
    val label: String,
    val activity: MainPairingActivity,
    val pairingState: PortCallback,
    val pairingRecord: MultiTaskRunnable,
    val fragment: SelectionCallback
) : ErrorCallback {

    override fun onError(error: String) {
        // Hands the error to the main thread; runOnUiThread runs it at once if already there.
        activity.runOnUiThread(k_2(activity, error, fragment, 3))
    }
}
