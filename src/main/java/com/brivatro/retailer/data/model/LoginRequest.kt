package com.brivatro.retailer.data.model

/**
 * The body of the login, OTP and MPIN calls; each call sends the fields it needs. The password sign-in
 * passes its first five by position: the phone, two nulls, the device id (imei) and the app version.
 */
data class LoginRequest(
    val mobile: String? = null,
    val countryCode: String? = null,
    val mpin: String? = null,
    val imei: String? = null,
    val appVersion: String? = null,
    val otp: String? = null,
    val password: String? = null
)
