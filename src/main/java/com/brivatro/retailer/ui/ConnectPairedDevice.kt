/*
 * Waits half a second, then reconnects to a stored paired device by its port and IP on the main
 * thread.
 */
package com.brivatro.retailer.ui

import com.brivatro.retailer.utils.PairedDevicesManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun MainPairingActivity.connectPairedDevice(pairedDevice: PairedDevicesManager.PairedDevice) {
    try {
        delay(500)

        // Any exception from connectToDevice is caught and dropped below.
        withContext(Dispatchers.Main) {
            connectToDevice(
                pairedDevice.port,
                pairedDevice.ip
            )
        }
    } catch (e: Exception) {
        // Failures while reconnecting are ignored
    }
}
