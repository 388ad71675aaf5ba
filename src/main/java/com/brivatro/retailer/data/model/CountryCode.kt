package com.brivatro.retailer.data.model

/** A country and its dialing code. */
data class CountryCode(
    val id: String?,
    val name: String?,
    val phonecode: String?
)
