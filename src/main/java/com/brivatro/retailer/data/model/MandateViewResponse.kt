package com.brivatro.retailer.data.model

/** data: the mandate's fields as the server names them (MandateDetailsActivity lists them). */
data class MandateViewResponse(
    val status: Boolean,
    val data: Map<String, Any?>? = null
)
