package com.brivatro.retailer.utils

import com.brivatro.retailer.utils.DeviceRegistry.DeviceEntry

/** The sort key of discovered services: their address. */
class PairingDeviceCollector : (DeviceEntry) -> String {
    override fun invoke(device: DeviceEntry) = device.ip
}

/** Orders discovered services by address, then port. */
class PairingDeviceComparator(private val key: PairingDeviceCollector, registry: DeviceRegistry) : Comparator<DeviceEntry> {
    override fun compare(a: DeviceEntry, b: DeviceEntry) = compareValuesBy(a, b, key, DeviceEntry::port)
}

typealias ConnectDeviceCollector = PairingDeviceCollector
typealias ConnectDeviceComparator = PairingDeviceComparator
