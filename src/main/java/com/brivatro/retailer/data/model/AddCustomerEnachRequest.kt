package com.brivatro.retailer.data.model

/** A customer's e-NACH mandate, for a device or (deviceId "") on its own schedule. */
data class AddCustomerEnachRequest(
    val deviceId: String?,
    val address: String?,
    val customerEmail: String?,
    val customerPhone: String?,
    val nameOfCustomer: String?,
    val startDate: String?,
    val endDate: String?,
    val customerId: String?,
    val emiAmount: String?,
    val payoutPurpose: String?,
    val chargesDeducted: String?,
    val redirectUrl: String?
)
