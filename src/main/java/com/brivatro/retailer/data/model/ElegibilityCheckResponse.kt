package com.brivatro.retailer.data.model

/** Whether a device may take the chosen key, with the device as the backend knows it. */
data class ElegibilityCheckResponse(
    val status: Boolean,
    val data: Device
) : CheckEligibilityModel {
    data class Device(val model: String, val brand: String, val imei1: String)
}
