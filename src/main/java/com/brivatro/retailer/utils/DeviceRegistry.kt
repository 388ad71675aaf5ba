/*
 * Starts mDNS scans in a scope the caller gives. Each scan gets a new discovery listener with an
 * empty list, the shared NsdManager, the main-thread handler and the caller's error handler. The
 * pairing scan also passes this registry to scanWithMdns.
 */
package com.brivatro.retailer.utils

import android.content.Context
import android.net.nsd.NsdManager
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import com.brivatro.retailer.ui.PairingErrorHandler
import com.brivatro.retailer.ui.PairingFailureHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Browses mDNS for phones in wireless-debugging pairing mode and for the connect port of a paired phone. */
class DeviceRegistry(val context: Context) {
    data class DeviceEntry(val ip: String, val port: Int, val system: Boolean, val displayName: String, val pairingPort: Boolean)

    var multicastLock: WifiManager.MulticastLock? = null
    private val handler = Handler(Looper.getMainLooper())
    private val nsdManager = context.getSystemService(Context.NSD_SERVICE) as NsdManager

    /**
     * Returns the launched Job, so the caller can cancel the scan.
     */
    fun scanForPairing(scope: CoroutineScope, callback: PairingFailureHandler) = scope.launch {
        val listener = AdbTlsDiscoveryListener(nsdManager, this@DeviceRegistry, ArrayList(), handler, callback)
        scanWithMdns(this@DeviceRegistry, nsdManager, listener, handler, callback)
    }

    fun findConnectPort(scope: CoroutineScope, callback: PairingErrorHandler) = scope.launch {
        val listener = AdbConnectDiscoveryListener(nsdManager, this@DeviceRegistry, ArrayList(), handler, callback)
        scanForConnect(nsdManager, listener, handler, callback)
    }
}
