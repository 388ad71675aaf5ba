/*
 * Watches mDNS discovery and resolves only services whose type contains "adb-tls-connect", using
 * an AdbServiceResolver that shares this listener's devices list, handler and callback. The
 * resolver fills the shared list while discovery runs. When discovery stops, a sorted copy of that
 * list is posted through the handler with the value 5. A failed start posts
 * DiscoveryFailedRunnable with the error code and 0. Stop failures, starts and lost services are
 * ignored.
 */
package com.brivatro.retailer.utils

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Handler
import android.util.Log
import com.brivatro.retailer.ui.PairingErrorHandler
import app.task.DispatchRunnable

class AdbConnectDiscoveryListener(
    private val nsdManager: NsdManager,
    private val deviceRegistry: DeviceRegistry,
    private val devices: MutableList<DeviceRegistry.DeviceEntry>,
    private val handler: Handler,
    private val callback: PairingErrorHandler
) : NsdManager.DiscoveryListener {

    override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
        handler.post(DiscoveryFailedRunnable(callback, errorCode, 0))
    }

    override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {}

    override fun onDiscoveryStarted(serviceType: String) {}

    override fun onDiscoveryStopped(serviceType: String) {
        // Snapshot of the found devices, sorted before handing them to the UI
        val sortedDevices = devices.toList().sortedWith(
            ConnectDeviceComparator(ConnectDeviceCollector(), deviceRegistry)
        )

        handler.post(DispatchRunnable(5, callback, sortedDevices))
    }

    override fun onServiceLost(service: NsdServiceInfo) {}

    override fun onServiceFound(service: NsdServiceInfo) {
        Log.d("MDNS", "FOUND: ${service.serviceName}")

        val type = service.serviceType

        // The match ignores case and is a substring test. Services of other types are reported to
        // this method but never resolved here.
        if (type.contains("adb-tls-connect", true)) {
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
