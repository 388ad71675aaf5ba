/*
 * Reports pairing progress on the pairing screen: errors go to a runnable on the UI thread, and a
 * found address goes to the status text.
 */
package com.brivatro.retailer.ui

import com.brivatro.retailer.utils.ErrorCallback

class PairingFailureHandler(
    val activity: MainPairingActivity
) : ErrorCallback {

    val items = ArrayList<Any?>()

    override fun onError(error: String) {
        activity.runOnUiThread(UiThreadRunnable(4, activity, error))
    }

    override fun onFound(ip: String, port: Int) {
        // Unlike onError, this writes the view directly, so it must be called on the main thread.
        activity.binding.statusText.text = "📱 Found $ip:$port"
    }
}
