/*
 * Wraps a wallet call's code, status flag and message around a non-null WalletData.
 */
package com.brivatro.retailer.data.model

data class WalletResponse(
    val code: Int,
    val status: Boolean,
    val data: WalletData,
    val message: String
)
