package com.brivatro.retailer.utils

import android.content.Context
import android.net.nsd.NsdManager
import android.net.wifi.WifiManager
import android.os.Handler
import kotlinx.coroutines.delay

internal suspend fun scanWithMdns(
    scanner: DeviceRegistry,
    nsdManager: NsdManager,
    discoveryListener: NsdManager.DiscoveryListener,
    handler: Handler,
    listener: WifiScanListener
) {
    // Start multicast and discovery
    try {
        val wifiManager = scanner.context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Wi-Fi commonly filters multicast packets, and without this lock mDNS replies may never
        // arrive.
        scanner.multicastLock = wifiManager.createMulticastLock("adb_mdns_lock")
        // The lock is not reference counted, so the single release below frees it however many
        // times it was acquired.
        scanner.multicastLock?.setReferenceCounted(false)
        scanner.multicastLock?.acquire()

        // Browses for pairing services for 30 seconds before stopping.
        nsdManager.discoverServices("_adb-tls-pairing._tcp", NsdManager.PROTOCOL_DNS_SD, discoveryListener)

        // Wait for discovery to run for a timeout period
        delay(30000)
    } catch (e: Exception) {
        // A failed start or a cancelled wait (the screen closed) still lets go of the discovery, if it
        // started, and of the lock.
        runCatching { nsdManager.stopServiceDiscovery(discoveryListener) }
        scanner.multicastLock?.release()
        handler.post { listener.onError(e) }
        return
    }

    // Stop discovery
    try {
        nsdManager.stopServiceDiscovery(discoveryListener)
    } catch (e: Exception) {
        scanner.multicastLock?.release()
        handler.post { listener.onError(e) }
        return
    }

    // Release multicast lock
    try {
        scanner.multicastLock?.release()
    } catch (_: Exception) {
        // Ignore
    }
}
