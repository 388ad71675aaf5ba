/*
 * Groups FinanceBank entries with a numeric code and a boolean status.
 */
package com.brivatro.retailer.data.model

data class FinanceBankListResponse(
    val code: Int,
    val data: List<FinanceBank>,
    val status: Boolean
)
