/*
 * Runnable that hides the pairing progress bar and looks for a connect port (an entry that is not
 * a pairing port) found on the given IP. The port goes to the callback; if nothing matches, the
 * status text says so and the fallback runs.
 */
package com.brivatro.retailer.ui

import android.view.View
import com.brivatro.retailer.utils.DeviceRegistry.DeviceEntry

class ConnectPortFinder(
    val activity: MainPairingActivity,
    val devices: List<DeviceEntry>,
    val callback: PortCallback,
    val ip: String,
    val fallback: MultiTaskRunnable
) : Runnable {
    override fun run() {
        val activity = this.activity
        activity.binding.progressBar.setVisibility(View.GONE)

        val filtered = ArrayList<DeviceEntry>()
        for (d in devices) {
            if (!d.pairingPort && d.ip == ip) {
                filtered.add(d)
            }
        }
        // When several entries match, the first in list order wins.
        val connect_port = filtered.firstOrNull()

        if (connect_port != null) {
            activity.binding.statusText.setText("✅ Connect port found: " + connect_port.port)
            callback.invoke(connect_port.port)
        } else {
            activity.binding.statusText.setText("No connect port found for $ip")
            fallback.get()
        }
    }
}
