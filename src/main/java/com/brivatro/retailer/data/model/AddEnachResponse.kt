package com.brivatro.retailer.data.model

/** A mandate call's reply; bank_url is the page where the customer authorises the mandate. */
data class AddEnachResponse(
    val status: Boolean,
    val message: String?,
    val consumer_id: String?,
    val bank_url: String?
)
