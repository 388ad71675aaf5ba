package com.brivatro.retailer.data.model

data class SaleSummaryResponse(
    val status: Boolean,
    val message: String?,
    val data: SaleSummary?
)
