package com.brivatro.retailer.data.model

/** The delete reply; data is the message to show. */
data class DeleteDeviceResponse(
    val data: String?
)
