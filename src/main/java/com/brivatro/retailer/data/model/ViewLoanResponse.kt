package com.brivatro.retailer.data.model

import com.google.gson.JsonObject

/** A loan's summary and its payments; each payment is handed on as JSON. */
data class ViewLoanResponse(
    val status: Boolean,
    val summary: Summary?,
    val transaction_history: List<JsonObject>?
) {
    data class Summary(val loan_amount: String?, val total_paid_amount: String?, val balance_amount: String?)
}
