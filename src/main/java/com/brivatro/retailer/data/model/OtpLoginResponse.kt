/*
 * Groups an integer code, a nested Data value, a token and a boolean status into one immutable
 * value.
 */
package com.brivatro.retailer.data.model

data class OtpLoginResponse(
    val code: Int,
    val data: Data,
    val token: String,
    val status: Boolean
)
