package com.brivatro.retailer.data.model

/** The PAN card as the verification service found it. */
data class CardData(
    val document_verification: String?,
    val registered_name: String?
)
