package com.brivatro.retailer.data.model

/** One choice of the direct mandate's instalment picker. */
data class InstallmentOption(
    val installments: Int,
    val amount: Double,
    val bankCharges: Double,
    val frequency: String
)
