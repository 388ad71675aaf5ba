package com.brivatro.retailer.data.model

/** A device's loan state: amounts paid and pending, its EMIs and its loan terms. */
data class DeviceDetailsResponse(
    val status: Boolean,
    val data: Data?
) {
    data class Data(
        val paid_amount: String?,
        val pending_amount: String?,
        val emi: List<EMIData>?,
        val customer_emi_detail: CustomerEmiDetail?,
        val device: DeviceItem? = null
    )
}
