/*
 * Holds three non-null text values as one immutable value, with equality built from all three.
 */
package com.brivatro.retailer.data.model

data class OtpData(
    val message: String,
    val ref_id: String,
    val status: String
)
