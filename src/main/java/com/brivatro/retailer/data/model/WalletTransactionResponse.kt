/*
 * Wraps a result code and status flag around a list of Transaction entries.
 */
package com.brivatro.retailer.data.model

data class WalletTransactionResponse(
    val code: Int,
    val data: List<Transaction>,
    val status: Boolean
)
