package com.brivatro.retailer.data.model

/** A direct mandate (no device): a bill collected once or in instalments from the customer's bank. */
data class CreateDirectEnachRequest(
    val userId: String?,
    val nameOfCustomer: String?,
    val customerPhone: String?,
    val customerEmail: String?,
    val payoutPurpose: String?,
    val billDetails: String?,
    val startDate: String?,
    val emiAmount: Double?,
    val charges: Double?,
    val frequency: String?,
    val frequencyCode: String?,
    val totalInstallments: Int?,
    val chargesDeducted: String?
)
