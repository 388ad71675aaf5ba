/*
 * Pairs with a device using a code on the IO dispatcher; on success it saves the device, refreshes
 * the list and restarts scanning, and on failure it logs and shows the error.
 */
package com.brivatro.retailer.ui

import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun pairDeviceCoroutine(ip: String, port: Int, code: String, activity: MainPairingActivity, name: String, progressDialog: AlertDialog) {
    try {
        Log.d("PAIR", "START pairing ip=$ip port=$port")
        withContext(Dispatchers.IO) {
            pairDeviceInnerCoroutine(activity, ip, port, code)
        }
        Log.d("PAIR", "PAIR SUCCESS")
        // Save device
        val device = activity.pairingManager.addDevice(port, ip, name)
        // The name shown comes from the returned device record, not from the name argument.
        activity.binding.statusText.text = "✅ Paired with ${device.name}"
        Toast.makeText(activity, "Device paired successfully!", Toast.LENGTH_SHORT).show()
        // Refresh list
        activity.refreshPairedDevices()
        // Restart scan
        activity.startMdnsScan()
    } catch (e: Exception) {
        Log.e("PAIR", "PAIR FAILED", e)
        activity.binding.statusText.text = "❌ Pairing failed"
        // A null message prints as "null".
        Toast.makeText(activity, "Pair failed:\n${e.message}", Toast.LENGTH_LONG).show()
    } finally {
        // Dismisses the dialog whichever branch ran.
        progressDialog.dismiss()
    }
}
