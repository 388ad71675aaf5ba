/*
 * Turns one resolved NSD service into a DeviceEntry and adds it to the shared devices list. Each
 * ip/port pair is added only once, and onFound is then posted to the handler. A failed resolve, a
 * missing host or address, or a port of zero or below is dropped without any report.
 */
package com.brivatro.retailer.utils

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Handler
import com.brivatro.retailer.ui.PairingFailureHandler
import java.net.InetAddress

class AdbServiceResolver(
    deviceRegistry: DeviceRegistry,
    private val devices: MutableList<DeviceRegistry.DeviceEntry>,
    private val handler: Handler,
    private val callback: ErrorCallback
) : NsdManager.ResolveListener {
    override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {}

    override fun onServiceResolved(service: NsdServiceInfo) {

        val host = service.host ?: return
        val ip = host.hostAddress ?: return
        val port = service.port

        if (port <= 0) return

        // True when the service type contains "pairing" in any case. The result is stored in the
        // entry's pairingPort.
        val pairing = service.serviceType.contains("pairing", true)

        // Reverse lookup; falls back to the advertised service name
        val friendly = try {

            // Because ip is a literal address, getByName does no lookup, but hostName does a
            // blocking reverse lookup. If that lookup fails, hostName returns the address text
            // instead of throwing, so serviceName is used only when an exception is raised.
            InetAddress.getByName(ip).hostName

        } catch (_: Exception) {
            null
        } ?: service.serviceName

        val entry = DeviceRegistry.DeviceEntry(
            ip = ip,
            port = port,
            system = true,
            displayName = friendly,
            pairingPort = pairing
        )

        // Locking the shared list makes the duplicate check and the add one step for every
        // resolver that holds this list.
        synchronized(devices) {
            // Only add and report an ip/port pair that is not known yet
            if (devices.none {
                    it.ip == ip && it.port == port
                }
            ) {
                devices.add(entry)
                // The callback runs on the handler's thread, after the entry is already in the
                // list.
                handler.post { callback.onFound(ip, port) }
            }
        }
    }
}
