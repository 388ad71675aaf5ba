/*
 * Immutable record pairing a device ID with an amount, an integer received total and a status.
 */
package com.brivatro.retailer.data.model

data class DataX(
    val deviceId: String,
    val emi_amount: String,
    val received_total: Int,
    val status: String
)
