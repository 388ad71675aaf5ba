package com.brivatro.retailer.data.model

/** One e-NACH mandate of the history. */
data class Mandate(
    val consumer_id: String?,
    val enachMandateId: String?,
    val timestamp: String?
)
