package com.brivatro.retailer.data.model

/** status 1 means the Aadhaar OTP was right. */
data class AadharVerificationResponse(
    val status: Int?,
    val msg: String?
)
