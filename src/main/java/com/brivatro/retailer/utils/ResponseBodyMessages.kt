package com.brivatro.retailer.utils

import okhttp3.ResponseBody

/** The text to show for an error body of the retailer backend. */
fun ResponseBody?.toErrorMessage(): String = DialogUtils.getErrorMessage(this)

/** The same for the verification and e-mail OTP services, whose replies carry it under "msg". */
fun ResponseBody?.toVerificationErrorMessage(): String = DialogUtils.getErrorMessage(this)
