/*
 * Watches mDNS discovery and resolves every service whose type contains "adb-tls", feeding results
 * into the shared devices list through AdbServiceResolver. It mirrors the connect listener but
 * differs in three ways: a pairing comparator orders the list, the value 6 goes with the sorted
 * copy posted when discovery stops, and the value 1 goes with a failed start. All other discovery
 * events are ignored.
 */
package com.brivatro.retailer.utils

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Handler
import com.brivatro.retailer.ui.PairingFailureHandler
import app.task.DispatchRunnable

class AdbTlsDiscoveryListener(
    private val nsdManager: NsdManager,
    private val deviceRegistry: DeviceRegistry,
    private val devices: MutableList<DeviceRegistry.DeviceEntry>,
    private val handler: Handler,
    private val callback: PairingFailureHandler
) : NsdManager.DiscoveryListener {
    override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
        handler.post(DiscoveryFailedRunnable(callback, errorCode, 1))
    }

    override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {}

    override fun onDiscoveryStarted(serviceType: String) {}

    override fun onDiscoveryStopped(serviceType: String) {

        // Snapshot of the found devices, sorted before handing them to the UI
        val sortedDevices = devices.toList().sortedWith(
            PairingDeviceComparator(PairingDeviceCollector(), deviceRegistry)
        )

        handler.post(DispatchRunnable(6, callback, sortedDevices))
    }

    override fun onServiceLost(service: NsdServiceInfo) {}

    override fun onServiceFound(service: NsdServiceInfo) {

        val type = service.serviceType

        // This test is broader than the connect listener's, so service types containing
        // "adb-tls-connect" also pass, in any case.
        if (type.contains("adb-tls", true)) {
            nsdManager.resolveService(
                service,
                AdbServiceResolver(
                    deviceRegistry,
                    devices,
                    handler,
                    callback
                )
            )
        }
    }
}
