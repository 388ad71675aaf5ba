/*
 * Runs DNS-SD discovery for ADB TLS connect services for 15 seconds, then stops it. Found services
 * reach discoveryListener, and failures are posted to listener.onError on the handler's thread.
 */
package com.brivatro.retailer.utils

import android.net.nsd.NsdManager
import android.os.Handler
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

internal suspend fun scanForConnect(
    nsdManager: NsdManager,
    discoveryListener: NsdManager.DiscoveryListener,
    handler: Handler,
    listener: WifiScanListener
) {
    try {
        nsdManager.discoverServices("_adb-tls-connect._tcp", NsdManager.PROTOCOL_DNS_SD, discoveryListener)
        delay(15000)
    } catch (e: CancellationException) {
        // Cancelled during the wait (the screen closed): the discovery that started is stopped.
        runCatching { nsdManager.stopServiceDiscovery(discoveryListener) }
        handler.post { listener.onError(e) }
        return
    } catch (e: Exception) {
        handler.post { listener.onError(e) }
        return
    }

    // This is reached only after the full wait. A failure to stop is reported but not rethrown.
    try {
        nsdManager.stopServiceDiscovery(discoveryListener)
    } catch (e: Exception) {
        handler.post { listener.onError(e) }
    }
}
