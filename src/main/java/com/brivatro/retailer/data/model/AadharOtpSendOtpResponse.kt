package com.brivatro.retailer.data.model

/** An OTP sent or checked (Aadhaar or e-mail): error 0 is success, msg the text to show. */
data class AadharOtpSendOtpResponse(
    val error: Int?,
    val msg: String?
)
