package com.brivatro.retailer.ui

import android.widget.ImageView
import com.brivatro.retailer.utils.PairedDevicesManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.InetSocketAddress
import java.net.Socket

// Checks whether a paired device answers on its port and updates its status icon.
internal class PingDeviceStatus(
    private val activity: MainPairingActivity,
    private val device: PairedDevicesManager.PairedDevice,
    private val ivStatus: ImageView
) {
    suspend fun run() {
        // Throws if the scanner has not been initialised yet
        activity.wifiScanner
        val ip = device.ip
        val port = device.port
        val isReachable = try {
            val sock = Socket()
            // A 200 ms timeout keeps a silent device from stalling the check. Any failure,
            // including a refused connection or a timeout, counts as unreachable.
            sock.connect(InetSocketAddress(ip, port), 200)
            sock.close()
            true
        } catch (e: Exception) {
            false
        }
        // The connect blocks the calling thread. Only the icon update switches to Main.
        withContext(Dispatchers.Main) {
            activity.setDeviceStatusIcon(ivStatus, isReachable)
        }
    }
}
