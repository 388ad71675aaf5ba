package com.brivatro.retailer.data.model

/** The device-list query: the retailer, a search text and the optional filters. */
data class DeviceListRequest(
    val userId: String?,
    val start: String?,
    val end: String?,
    val enach: String? = null,
    val lock: String? = null,
    val keyType: String? = null,
    val status: String? = null
)
