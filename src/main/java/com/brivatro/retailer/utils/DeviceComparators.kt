package com.brivatro.retailer.utils

import com.brivatro.retailer.utils.WifiScanner.DiscoveredDevice

/** The sort key of discovered services: their address. */
class PairingDeviceCollector : (DiscoveredDevice) -> String {
    override fun invoke(device: DiscoveredDevice) = device.ip
}

/** Orders discovered services by address, then port. */
class PairingDeviceComparator(private val key: PairingDeviceCollector, registry: WifiScanner) : Comparator<DiscoveredDevice> {
    override fun compare(a: DiscoveredDevice, b: DiscoveredDevice) = compareValuesBy(a, b, key, DiscoveredDevice::port)
}

typealias ConnectDeviceCollector = PairingDeviceCollector
typealias ConnectDeviceComparator = PairingDeviceComparator
