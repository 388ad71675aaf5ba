/*
 * Holds a generated verification code string plus numeric code and result text.
 */
package com.brivatro.retailer.data.model

data class GeneratedVerificationCodeResponse(
    val code: Int,
    val result: String,
    val verificationCode: String
)
