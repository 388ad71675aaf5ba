package com.brivatro.retailer.data.model

/** Switches a device's automatic lock (DeviceItem.autoDeviceLock) on or off. */
data class ChangeAutoLockStatus(
    val deviceId: Int?,
    val autoDeviceLock: String?
)
