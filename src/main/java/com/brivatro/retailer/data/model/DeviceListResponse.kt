/*
 * The devices list reply: a status, the device rows and an optional message.
 */
package com.brivatro.retailer.data.model

data class DeviceListResponse(
    val status: Boolean,
    val data: List<DeviceItem>?,
    val message: String? = null
)
