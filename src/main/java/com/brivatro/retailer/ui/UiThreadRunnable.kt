package com.brivatro.retailer.ui

/** Shows a scan error on the pairing screen (kind 4). */
class UiThreadRunnable(val kind: Int, val activity: MainPairingActivity, val error: String) : Runnable {
    override fun run() {
        activity.showError(error)
    }
}
