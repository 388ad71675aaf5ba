package com.brivatro.retailer.data.model

/** The body of the login, OTP and MPIN calls; each call sends the fields it needs. */
data class LoginRequest(
    val mobile: String? = null,
    val countryCode: String? = null,
    val mpin: String? = null,
    val otp: String? = null,
    val imei: String? = null,
    val password: String? = null
)
