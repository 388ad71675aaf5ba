package com.brivatro.retailer.data.model

/** A new retailer account as the retailer form sends it. */
data class AddRetailerRequest(
    val full_name: String?,
    val user_name: String?,
    val user_email: String?,
    val phone_number: String?,
    val country_code: String?,
    val password: String?,
    val company_name: String?,
    val gstn_number: String?,
    val country: String?,
    val state: String?,
    val city: String?,
    val address: String?
)
