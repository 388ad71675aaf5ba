package com.brivatro.retailer.data.model

/** One entry of the wallet (license) history or of the upcoming EMIs, as the transaction lists show it. */
data class Transaction(
    val name: String?,
    val mobile: String?,
    val amount: String?,
    val type: String?,
    val remark: String?,
    val created_at: String?
)
