package com.brivatro.retailer.data.model

import java.io.Serializable

/** One instalment of a device's loan. */
data class EMIData(
    val id: String?,
    val emi_amount: String?,
    val emi_date: String?,
    val customer_payment_status: String?
) : Serializable
