/*
 * Connects to a device on the IO dispatcher, then updates the status text, connection record and
 * paired list, or shows a failure toast.
 */
package com.brivatro.retailer.ui

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun connectToDeviceCoroutine(activity: MainPairingActivity, ip: String, port: Int, progressDialog: AlertDialog, staticPort: Int) {
    try {
        withContext(Dispatchers.IO) {
            // Connects via staticPort, while the record below stores the port argument instead.
            connectToDeviceInnerCoroutine(activity, ip, staticPort)
        }
        activity.binding.statusText.text = "✅ Connected to $ip"
        activity.pairingManager.markConnected(port, ip)
        activity.refreshPairedDevices()
    } catch (e: Exception) {
        val errorMsg = e.message ?: "Unknown error"
        activity.binding.statusText.text = "❌ Connection failed"
        Toast.makeText(activity, "Failed to connect: $errorMsg", Toast.LENGTH_LONG).show()
    } finally {
        // Runs on success or failure, so the dialog closes either way.
        progressDialog.dismiss()
    }
}
