package com.brivatro.retailer.ui

import android.widget.Toast
import i.e_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun connectToDeviceCoroutine(activity: MainPairingActivity, ip: String, port: Int, progressDialog: e_2, staticPort: Int) {
    try {
        withContext(Dispatchers.IO) {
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
        progressDialog.dismiss()
    }
}
