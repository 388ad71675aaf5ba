/*
 * Holds sales totals and counts, with most money amounts kept as strings rather than numbers.
 */
package com.brivatro.retailer.data.model

data class SaleSummary(

    val emi_device_count: Int,
    val total_device_sold_count: Int,
    val total_down_payment_count: String,
    val total_loan_sale_count: String,
    val total_sales: String,
    val total_finance_values_plus_other_and_int: String,
    val total_sale: String? = null,
    val total_down_payment: String? = null,
    val loan_count: Int? = null,
    val emi_count: Int? = null,
    val total_dp: String

)
