/*
 * Pairs a nested DataX value with an integer code, a message and a boolean status.
 */
package com.brivatro.retailer.data.model

data class PayEmiResponse(
    val code: Int,
    val data: DataX,
    val message: String,
    val status: Boolean
)
