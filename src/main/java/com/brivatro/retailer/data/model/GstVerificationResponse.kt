/*
 * A GST verification reply that reports a numeric status code instead of a boolean status.
 */
package com.brivatro.retailer.data.model

data class GstVerificationResponse(
    val statusCode: Int?,
    val data: GstData?
)
