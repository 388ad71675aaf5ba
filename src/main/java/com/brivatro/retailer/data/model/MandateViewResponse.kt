package com.brivatro.retailer.data.model

data class MandateViewResponse(
    val status: Boolean
)
